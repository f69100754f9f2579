package x5;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the config request, sent by Gson as {"params":[{"id":"1","key":"..."}]}.
 */
public class ConfigRequest {
    List<ConfigParam> params = new ArrayList<>();

    public void addParam(ConfigParam param) {
        params.add(param);
    }

    public static class ConfigParam {
        String id;
        String key;

        public ConfigParam(String id, String key) {
            this.id = id;
            this.key = key;
        }
    }
}
