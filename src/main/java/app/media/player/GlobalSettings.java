package app.media.player;

/** The media SDK's global player settings. */
public final class GlobalSettings {
    public static final Config config = new Config();

    public static final class Config {
        /** 1 plays videos in shards. */
        public int shardingMode;
    }
}
