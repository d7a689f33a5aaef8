/*
 * Remote source holding a ClientApi; it adds no members.
 */
package client

import api.ClientApi

class ClientRemoteDataSourceImpl(
    private val clientApi: ClientApi
) : ClientRemoteDataSource
