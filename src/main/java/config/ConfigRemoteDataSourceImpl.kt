/*
 * Implements ConfigRemoteDataSource by holding ConfigApi; it declares no members.
 */
package config

import api.ConfigApi

class ConfigRemoteDataSourceImpl(
    private val configApi: ConfigApi
) : ConfigRemoteDataSource
