package app.video.playlist.api;

import com.mm.player_business.PlayVideo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.useragent.UserAgentProvider;

/**
 * The player's play list: the "play" action of the video API, whose data is the list of videos.
 */
public class PlayListApi extends UserAgentProvider {

    public List<PlayVideo> getPlayList() throws Exception {
        JSONArray data = new JSONObject(request("play", null)).getJSONArray("data");
        List<PlayVideo> videos = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject item = data.getJSONObject(i);
            PlayVideo video = new PlayVideo();
            video.cover = item.optString("cover");
            video.videoUrl = item.optString("videoUrl");
            videos.add(video);
        }
        return videos;
    }
}
