/*
 * Supplies the region string for the x-region request header. The application's RCI package flag
 * chooses the source: the app component's region when the flag is false, or SecureAPIKeyUtil's GCC
 * OAuth instance when it is true.
 */
package app.network.interceptor;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import org.valmedex.service.core.view.utils.SecureAPIKeyUtil;
import org.valmedex.service.nci.garritix.NCIApplication;

final class RegionSupplier extends Lambda implements Function0 {
    public static final RegionSupplier instance = new RegionSupplier();

    RegionSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
       // booleanValue() unboxes the flag, so a null flag throws NullPointerException here instead
       // of choosing a source.
       return !NCIApplication.getRciPackage().booleanValue() ? NCIApplication.getInstance2().getComponent().getRegion() : SecureAPIKeyUtil.getOAuthInstanceGCC();
    }
}
