package config

/**
 * The repository over ConfigRemoteDataSource that AppModule.provideConfigRepository builds; no screen
 * reads it.
 */
interface ConfigRepository
