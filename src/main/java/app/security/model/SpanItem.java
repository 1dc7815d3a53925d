package app.security.model;

/**
 * One emoji item a SpanProvider offers to the recorder's emote panel, which wraps each in an
 * EmoteItem. The app's provider offers none, and no member of it is read.
 */
public class SpanItem {
}
