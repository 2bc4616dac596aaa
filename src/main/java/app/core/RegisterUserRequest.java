package app.core;

/**
 * Request bound to the RegisterUser endpoint. execute only delegates to BaseWebService.
 */
public final class RegisterUserRequest extends BaseWebService {

    private static final String URL = "https://api.example/api/public/v1/RegisterUser";

    public RegisterUserRequest() {
        super(URL);
    }

    @Override
    public final <T extends BaseResponse> T execute(BaseRequest request, Class<T> responseClass) {
        return super.execute(request, responseClass);
    }
}
