package unnamed;

/**
 * A push message received while the app is in front, posted on the event bus. The "key" value is
 * the message and the "live" value the link.
 */
public class NotificationEvent {
    public String link, message, url, imageUrl, description, title;

    public NotificationEvent(String url, String description, String imageUrl, String title, String key, String live) {
        this.url = url;
        this.description = description;
        this.imageUrl = imageUrl;
        this.title = title;
        this.message = key;
        this.link = live;
    }
}
