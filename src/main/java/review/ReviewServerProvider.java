/*
 * Exposes one shared instance that builds the in-app review server interface from the Retrofit
 * instance RetrofitProvider returns.
 */
package review;

import org.valmedex.service.core.com.common.inappreview.IInAppReviewServer;

import network.RetrofitProvider;

public final class ReviewServerProvider {

    public static final ReviewServerProvider instance = new ReviewServerProvider();

    private ReviewServerProvider(){

    }

    public final IInAppReviewServer getReviewServer(){
        // Retrofit's create builds a new proxy on each call.
        return RetrofitProvider.getRetrofit().create(IInAppReviewServer.class);
    }
}
