/*
 * Fetches discover feeds with the given query params and returns the response's data. It returns
 * null when the response body is null.
 */
package app.feed.viewmodel

import app.feed.api.FeedApi
import app.net.ApiClient
import com.normelix.yo.net.ApiResponse
import com.normelix.yo.ui.feed.data.FeedListData

class FetchFeedData(val params: Map<String, String>) : suspend () -> FeedListData? {

    override suspend operator fun invoke(): FeedListData? {
        val response: ApiResponse<FeedListData>? = ApiClient.create(FeedApi::class.java)
            .fetchDiscoverFeeds(params)
            .execute()
            .body()
        return response?.data()
    }
}
