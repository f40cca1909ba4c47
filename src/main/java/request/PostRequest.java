package request;

/**
 * A POST request to a url.
 */
public class PostRequest<T> {
    private final String url;

    public PostRequest(String url) {
        this.url = url;
    }
}
