package client

/**
 * The remote source over api.ClientApi that AppModule.provideClientRemoteDataSource builds; no screen
 * reads it.
 */
interface ClientRemoteDataSource
