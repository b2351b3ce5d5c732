package network;

public final class ApiHolder {
    /**
     * 提供共享的 Language 实例
     */

    public static final class ServiceProvider {
        public final Language getService() {
            return Language.api.getApi();
        }
    }

    public static final ServiceProvider provider = new ServiceProvider();
}
