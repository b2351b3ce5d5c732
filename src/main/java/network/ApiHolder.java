/*
 * Hands out the RemoteRepository from RemoteRepository.getInstance through one static
 * ServiceProvider, reached as ApiHolder.provider.getService().
 */
package network;

public final class ApiHolder {
    /**
     * 提供共享的 RemoteRepository 实例
     */

    public static final class ServiceProvider {
        public final RemoteRepository getService() {
            return RemoteRepository.getInstance();
        }
    }

    public static final ServiceProvider provider = new ServiceProvider();
}
