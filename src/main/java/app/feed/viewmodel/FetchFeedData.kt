package app.feed.viewmodel

import app.feed.api.FeedApi
import app.net.ApiClient
import com.normelix.yo.net.ApiResponse
import com.normelix.yo.ui.feed.data.FeedListData

class FetchFeedData(val params: Map<String, String>) {

    /**
     * Returns null when the response is null; otherwise whatever data() yields.
     */
    suspend operator fun invoke(): FeedListData? {
        val response: ApiResponse<FeedListData>? = ApiClient.create(FeedApi::class.java)
            .fetchDiscoverFeeds(params)
            .B()
            .b
        return response?.data()
    }
}
