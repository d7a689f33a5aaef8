package config

/**
 * The remote source over api.ConfigApi that AppModule.provideConfigRemoteDataSource builds; no screen
 * reads it.
 */
interface ConfigRemoteDataSource
