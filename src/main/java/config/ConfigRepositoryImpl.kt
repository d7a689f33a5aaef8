/*
 * Implements ConfigRepository, holding the remote source and a dispatcher; it declares no members.
 */
package config

import kotlinx.coroutines.CoroutineDispatcher

class ConfigRepositoryImpl(
    private val configRemoteDataSource: ConfigRemoteDataSource,
    private val dispatcher: CoroutineDispatcher
) : ConfigRepository
