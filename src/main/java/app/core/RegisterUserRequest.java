package app.core;

/**
 * Request bound to the RegisterUser endpoint. execute only delegates to BaseRequest.
 */
public final class RegisterUserRequest extends BaseRequest {

    private static final String URL = "https://api.example/api/public/v1/RegisterUser";

    public RegisterUserRequest() {
        super(URL);
    }

    @Override
    public final <T extends ApiResponse> T execute(ApiRequest request, Class<T> responseClass) {
        return super.execute(request, responseClass);
    }
}
