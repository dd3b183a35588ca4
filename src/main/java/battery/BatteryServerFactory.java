package battery;

import kotlin.jvm.internal.Intrinsics;

import org.valmedex.service.nci.battery.com.IBatteryServer;

public final class BatteryServerFactory {
   public static final BatteryServerFactory instance = new BatteryServerFactory();

   private BatteryServerFactory() {
   }

   public final IBatteryServer createDefaultServer() {
      Object server = network.RetrofitProvider.getDefaultRetrofit().create(IBatteryServer.class);
      Intrinsics.checkNotNullExpressionValue(server, "create(...)");
      return (IBatteryServer)server;
   }

   /**
    * Passing true selects the alternate Retrofit instance and false the main one;
    * createDefaultServer uses a third, default instance.
    */
   public static final IBatteryServer createServer(boolean mock) {
      IBatteryServer server;
      if (mock) {
         server = (IBatteryServer)network.RetrofitProvider.getAlternateRetrofit().create(IBatteryServer.class);
      } else {
         server = (IBatteryServer)network.RetrofitProvider.getMainRetrofit().create(IBatteryServer.class);
      }

      // Fails fast if Retrofit returned no proxy.
      Intrinsics.checkNotNull(server);
      return server;
   }
}
