/*
 * Builds IBatteryServer clients by asking the Retrofit instance from
 * network.RetrofitProvider.getRetrofit() to create the interface. Both createDefaultServer and the
 * static createServer return the result of a new create() call each time. Each result is checked
 * for non-null before it is returned.
 */
package battery;

import kotlin.jvm.internal.Intrinsics;

import org.valmedex.service.nci.battery.com.IBatteryServer;

public final class BatteryServerFactory {
   public static final BatteryServerFactory instance = new BatteryServerFactory();

   private BatteryServerFactory() {
   }

   /**
    * Nothing is cached here, so callers that want one client for repeated use must keep the
    * returned object themselves.
    */
   public final IBatteryServer createDefaultServer() {
      Object server = network.RetrofitProvider.getRetrofit().create(IBatteryServer.class);
      Intrinsics.checkNotNullExpressionValue(server, "create(...)");
      return (IBatteryServer)server;
   }

   /**
    * Both values of the flag, and createDefaultServer, use the shared Retrofit instance.
    */
   public static final IBatteryServer createServer(boolean mock) {
      IBatteryServer server;
      if (mock) {
         server = (IBatteryServer)network.RetrofitProvider.getRetrofit().create(IBatteryServer.class);
      } else {
         server = (IBatteryServer)network.RetrofitProvider.getRetrofit().create(IBatteryServer.class);
      }

      Intrinsics.checkNotNull(server);
      return server;
   }
}
