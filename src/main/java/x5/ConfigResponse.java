package x5;

/**
 * Reply of the config request, parsed by Gson from
 * {"status":"200","message":"OK","data":{"key":"...","value":"..."}}.
 */
public class ConfigResponse {
    String message;
    Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        String value;

        public String getValue() {
            return value;
        }
    }
}
