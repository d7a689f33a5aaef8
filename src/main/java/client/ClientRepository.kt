package client

/**
 * The repository over ClientRemoteDataSource that AppModule.provideClientRepository builds; no screen
 * reads it.
 */
interface ClientRepository
