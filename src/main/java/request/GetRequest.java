package request;

/**
 * A GET request to a url.
 */
public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }
}
