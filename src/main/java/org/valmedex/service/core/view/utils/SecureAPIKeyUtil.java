/*
 * Supplies OAuth, POI-key and certificate-pin strings, most of them returned by native methods
 * backed by a library loaded in the static initializer. Each selector compares a fixed literal
 * with the static environment-name fields to choose a group (pre-production, production or a
 * regional one). Within that group it uses the shared static label selectedEnvironment to choose
 * which native getter to call. Some client ids and secrets are passed through AesDecryptor with
 * the "secureKey" secret from ConfigProperties. selectedEnvironment is set only by the
 * constructor, so an instance must be created with a non-null label before calling any selector
 * that checks the label.
 */
package org.valmedex.service.core.view.utils;

import app.logging.NciLog;

import android.util.Base64;

import java.util.Locale;

import crypto.AesDecryptor;
import crypto.ConfigProperties;

import app.util.BrandRegion;

import org.valmedex.service.nci.garritix.NCIApplication;

/**
 * All members are static apart from the constructor, which sets only the shared label; instances
 * hold no state of their own.
 */
public class SecureAPIKeyUtil {
    static {
        // Runs once when the class is initialized, before any native method can be called. It
        // loads the library the native declarations are bound to; a failure caught here is logged
        // under the "SecureAPIKey" tag with its message, and class initialization carries on.
        try{
            System.loadLibrary("SecureAPIKey");
        }catch (Exception e) {
            NciLog.warn("SecureAPIKey", e.getMessage());
        }
    }
    /**
     * Environment-name fields. Every selector tests the literal "nissanEuProd" for equality
     * against these fields. With the declared values only this first field equals it, so each
     * selector takes the branch whose condition lists this field. Because the fields are public,
     * static and not final, reassigning any of them changes which branch every selector takes.
     */
    public static String nissanEuProdEnv="nissanEuProd";
    public static String nissanRusProdEnv="nissanRusProd";
    public static String infinitiRuProdEnv="infinitiRuProd";
    public static String infinitiUkrProdEnv="infinitiUkrProd";
    public static String nissanRusPreprodEnv="nissanRusPreprod";
    public static String nissanEuPreprodEnv="nissanEuPreprod";
    public static String infinitiRuPreprodEnv="infinitiRuPreprod";
    public static String infinitiUkrPreprodEnv="infinitiUkrPreprod";
    public static String nissanUaePreprodEnv="nissanUaePreprod";
    public static String nissanUaeProdEnv="nissanUaeProd";
    public static String infinitiUaePreprodEnv="infinitiUaePreprod";
    public static String infinitiUaeProdEnv="infinitiUaeProd";
    public static String nissanAsiaPreprodEnv="nissanAsiaPreprod";
    public static String nissanAsiaProdEnv="nissanAsiaProd";
    public static String nissanAusPreprodEnv="nissanAusPreprod";
    public static String nissanAusProdEnv="nissanAusProd";
    public static String nissanIndPreprodEnv="nissanIndPreprod";
    public static String nissanIndProdEnv="nissanIndProd";
    /**
     * Shared by every instance and every static selector, and overwritten by each constructor
     * call. It stays null until the first construction, and the selectors call equals on it, so
     * reaching a label check before then throws NullPointerException.
     */
    public static String selectedEnvironment;
    /**
     * Used like the other labels ("Eu Int", "Eu PProd", "Eu Prod", "Ru Int", "Ru PProd", "Ru
     * Prod"), which are compared exactly and case-sensitively with String.equals.
     */
    public static String euStagingLabel = "Eu Staging";




    /**
     * Assigns a static field through this; the value becomes visible to every static selector, not
     * just to this instance.
     */
    public SecureAPIKeyUtil(String name) {
        this.selectedEnvironment = name;
    }

    /**
     * Native declarations are resolved against the library loaded in the static initializer; if it
     * was not loaded, calling any of them throws UnsatisfiedLinkError.
     */
    public static native String getServiceEu();

    public static native String getOAuthInstanceEu();

    public static native String getOAuthInstanceJp();

    public static native String getOAuthInstanceRu();

    public static native String getOAuthInstanceGCC();

    public static native String getRedirectUriEu();

    public static native String getRedirectUriRootEu();

    public static native String getAuthorizationBaseUrlDefault();

    public static native String getAuthorizationBaseUrlEuInt();

    public static native String getAuthorizationBaseUrlEuStaging();

    public static native String getAuthorizationBaseUrlEuPProd();

    public static native String getAuthorizationBaseUrlEuProd();

    public static native String getAuthorizationBaseUrlRuInt();

    public static native String getAuthorizationBaseUrlRuPProd();

    public static native String getAuthorizationBaseUrlJpPProd();

    public static native String getAuthorizationBaseUrlJpProd();

    public static native String getClientIdDefault();

    public static native String getClientIdEuInt();

    public static native String getClientIdEuStaging();

    /**
     * The EuPProd and EuProd client ids are never returned as-is: getClientId passes them through
     * AesDecryptor.decrypt with the "secureKey" secret, unlike the Default, EuInt and EuStaging
     * ids.
     */
    public static native String getClientIdEuPProd();

    public static native String getClientIdEuProd();

    public static native String getClientSecretDefault();

    public static native String getClientSecretEuInt();

    public static native String getClientSecretEuStaging();

    /**
     * The EuPProd, EuProd, JpPProd and JpProd secrets are always passed through
     * AesDecryptor.decrypt by getClientSecret; the Default, EuInt and EuStaging secrets are
     * returned as the native code gives them.
     */
    public static native String getClientSecretEuPProd();

    public static native String getClientSecretEuProd();

    public static native String getClientSecretJpPProd();

    public static native String getClientSecretJpProd();

    public static native String getRealmDefault();

    public static native String getApiScopeEu();

    public static native String getRealmEuInt();

    public static native String getRealmEuStaging();

    public static native String getRealmEuPProd();

    public static native String getRealmEuProd();

    public static native String getOAuthEnvironmentEuInt();

    public static native String getOAuthEnvironmentEuStaging();

    public static native String getOAuthEnvironmentEuPProd();

    public static native String getOAuthEnvironmentEuProd();

    // EU

    public static native String getBasePOIAuthKeyDefaultEuPProd();

    public static native String getBasePOIAuthKeyDefaultEuProd();

    public static native String getOAuthRealmDefaultKeyEuPProd();

    // OneID
    public static native String getOneIdWso2Key();

    public static native String getOneIdUserIDP();

    public static native String getOneIdClientValuePPrd();

    public static native String getOneIdRedirectUri();

    public static native String getOneIdUserRealm();

    public static native String getOneIdClientValueProd();

    public static native String getOneIdClientValueDev();

    public static native String getOneIdClientValueInfinityDev();

    public static native String getOneIdClientValueInfinityPPrd();

    public static native String getOneIdClientValueInfinityProd();


    //RU
    public static native String getBasePOIAuthKeyDefaultRu();


    /**
     * The branches are tested in order: the pre-production group, the Asia pre-production field,
     * the Asia production field, the production group, and then a default. Trace with the declared
     * field values: none of the pre-production or Asia tests match, the production group matches
     * on its first field, and a label of "Eu Prod" returns getAuthorizationBaseUrlEuProd().
     */
    public static String getAuthorizationBaseUrl() {
        String res = "";
         if ("nissanEuProd".equals(nissanEuPreprodEnv)
                    || "nissanEuProd".equals(nissanAusPreprodEnv)
                    || "nissanEuProd".equals(nissanIndPreprodEnv)
                    || "nissanEuProd".equals(infinitiUkrPreprodEnv)
                    || "nissanEuProd".equals(nissanUaePreprodEnv)
                    || "nissanEuProd".equals(infinitiUaePreprodEnv)
                    || "nissanEuProd".equals(nissanRusPreprodEnv)
                    || "nissanEuProd".equals(infinitiRuPreprodEnv)) {
                 // Within the pre-production group, a label not listed here, including any
                 // production label, falls through to getAuthorizationBaseUrlDefault().
                 if (selectedEnvironment.equals("Eu Int")) {
                     res = getAuthorizationBaseUrlEuInt();
                 } else if (selectedEnvironment.equals(euStagingLabel)) {
                     res = getAuthorizationBaseUrlEuStaging();
                 } else if (selectedEnvironment.equals("Eu PProd")) {
                     res = getAuthorizationBaseUrlEuPProd();
                 } else if (selectedEnvironment.equals("Ru PProd")) {
                     res = getAuthorizationBaseUrlRuPProd();
                 } else {
                     res = getAuthorizationBaseUrlDefault();
                 }
            } else if ("nissanEuProd".equals(nissanAsiaPreprodEnv)) {
                res = getAuthorizationBaseUrlJpPProd();
             } else if ("nissanEuProd".equals(nissanAsiaProdEnv)) {
                 res = getAuthorizationBaseUrlJpProd();
             } else if ("nissanEuProd".equals(nissanEuProdEnv)
                         || "nissanEuProd".equals(infinitiUkrProdEnv)
                         || "nissanEuProd".equals( nissanUaeProdEnv)
                         || "nissanEuProd".equals(nissanIndProdEnv)
                         || "nissanEuProd".equals(infinitiUaeProdEnv)
                         || "nissanEuProd".equals(nissanRusProdEnv)
                         || "nissanEuProd".equals(infinitiRuProdEnv)
                         || "nissanEuProd".equals(nissanAusProdEnv)) {
                 // Within the production group, an unknown label such as "Eu Int" falls through to
                 // the default URL rather than to an Int getter.
                 if (selectedEnvironment.equals("Eu Prod")) {
                     res = getAuthorizationBaseUrlEuProd();
                 } else if (selectedEnvironment.equals("Ru Int")) {
                     res = getAuthorizationBaseUrlRuInt();
                 } else if (selectedEnvironment.equals("Ru Prod")) {
                     res = getAuthorizationBaseUrlEuProd();
                 } else {
                     res = getAuthorizationBaseUrlDefault();
                 }
             } else {
                 res = getAuthorizationBaseUrlDefault();
             }
         return res;
    }


    /**
     * Unlike the base-URL selector, the two Asia fields sit inside the pre-production and
     * production groups, and every fallback returns the EuStaging value instead of a default
     * getter. Trace with the declared values: the production group matches, so a label of "Eu
     * Staging" ends in the final else of that group and still returns
     * getOAuthEnvironmentEuStaging().
     */
    public static String getOAuthEnvironment() {
        String res = "";
         if ("nissanEuProd".equals(nissanEuPreprodEnv)
                    || "nissanEuProd".equals(infinitiUkrPreprodEnv)
                    || "nissanEuProd".equals(nissanUaePreprodEnv)
                    || "nissanEuProd".equals(nissanIndPreprodEnv)
                    || "nissanEuProd".equals(infinitiUaePreprodEnv)
                    || "nissanEuProd".equals(nissanRusPreprodEnv)
                    || "nissanEuProd".equals(infinitiRuPreprodEnv)
                    || "nissanEuProd".equals(nissanAsiaPreprodEnv)
                    || "nissanEuProd".equals(nissanAusPreprodEnv)) {
                 if (selectedEnvironment.equals("Eu Int")) {
                     res = getOAuthEnvironmentEuInt();
                 } else if (selectedEnvironment.equals(euStagingLabel)) {
                     res = getOAuthEnvironmentEuStaging();
                 } else if (selectedEnvironment.equals("Eu PProd")) {
                     res = getOAuthEnvironmentEuPProd();
                 } else if (selectedEnvironment.equals("Ru PProd")) {
                     res = getOAuthEnvironmentEuPProd();
                 } else {
                     res = getOAuthEnvironmentEuStaging();
                 }
             } else if ("nissanEuProd".equals(nissanEuProdEnv)
                         || "nissanEuProd".equals(infinitiUkrProdEnv)
                         || "nissanEuProd".equals(nissanUaeProdEnv)
                         || "nissanEuProd".equals(nissanIndProdEnv)
                         || "nissanEuProd".equals(infinitiUaeProdEnv)
                         || "nissanEuProd".equals(nissanRusProdEnv)
                         || "nissanEuProd".equals(infinitiRuProdEnv)
                         || "nissanEuProd".equals(nissanAsiaProdEnv)
                         || "nissanEuProd".equals(nissanAusProdEnv)) {
                 if (selectedEnvironment.equals("Eu Prod")) {
                     res = getOAuthEnvironmentEuProd();
                 } else if (selectedEnvironment.equals("Ru Int")) {
                     res = getOAuthEnvironmentEuProd();
                 } else if (selectedEnvironment.equals("Ru Prod")) {
                     res = getOAuthEnvironmentEuProd();
                 } else {
                     res = getOAuthEnvironmentEuStaging();
                 }
             } else {
                 res = getOAuthEnvironmentEuStaging();
             }
        return res;
    }


    /**
     * The Asia pre-production field belongs to the pre-production group here and the Asia
     * production field to the production group. Trace with the declared values and label "Eu
     * Prod": the production group matches, so the result is decrypt(getClientIdEuProd(), secret
     * "secureKey"). Any unlisted label returns the undecrypted default id instead.
     */
    public static String getClientId() {
        String res = "";

         if ("nissanEuProd".equals(nissanEuPreprodEnv)
                    || "nissanEuProd".equals(nissanAusPreprodEnv)
                    || "nissanEuProd".equals(nissanIndPreprodEnv)
                    || "nissanEuProd".equals(infinitiUkrPreprodEnv)
                    || "nissanEuProd".equals(nissanUaePreprodEnv)
                    || "nissanEuProd".equals(infinitiUaePreprodEnv)
                    || "nissanEuProd".equals(nissanRusPreprodEnv)
                    || "nissanEuProd".equals(infinitiRuPreprodEnv)
                    || "nissanEuProd".equals(nissanAsiaPreprodEnv)) {
                 // Only the "Eu PProd" and "Ru PProd" labels in this group decrypt their value;
                 // "Eu Int", staging and the default are returned directly from native code.
                 if (selectedEnvironment.equals("Eu Int")) {
                     res = getClientIdEuInt();
                 } else if (selectedEnvironment.equals(euStagingLabel)) {
                     res = getClientIdEuStaging();
                 } else if (selectedEnvironment.equals("Eu PProd")) {
                     res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientIdEuPProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
                 } else if (selectedEnvironment.equals("Ru PProd")) {
                     res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientIdEuPProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
                 } else {
                     res = getClientIdDefault();
                 }
             } else if ("nissanEuProd".equals(nissanEuProdEnv)
                         || "nissanEuProd".equals(infinitiUkrProdEnv)
                         || "nissanEuProd".equals(nissanUaeProdEnv)
                         || "nissanEuProd".equals(infinitiUaeProdEnv)
                         || "nissanEuProd".equals(nissanRusProdEnv)
                         || "nissanEuProd".equals(nissanIndProdEnv)
                         || "nissanEuProd".equals(infinitiRuProdEnv)
                         || "nissanEuProd".equals(nissanAsiaProdEnv)
                         || "nissanEuProd".equals(nissanAusProdEnv)) {
                 // All three recognised production labels decrypt the same EuProd id, so they give
                 // identical results.
                 if (selectedEnvironment.equals("Eu Prod")) {
                     res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientIdEuProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
                 } else if (selectedEnvironment.equals("Ru Int")) {
                     res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientIdEuProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
                 } else if (selectedEnvironment.equals("Ru Prod")) {
                     res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientIdEuProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
                 } else {
                     res = getClientIdDefault();
                 }
             } else {
                 res = getClientIdDefault();
             }
         return res;
    }

    /**
     * Like getClientId, but the Asia fields have their own branches that ignore the label and
     * always decrypt the Jp secret. The pre-production group is tested first, so the Asia branches
     * are reached only when no field in that group matches.
     */
    public static String getClientSecret() {
        String res = "";

        if ("nissanEuProd".equals(nissanEuPreprodEnv)
                || "nissanEuProd".equals(nissanAusPreprodEnv)
                || "nissanEuProd".equals(nissanIndPreprodEnv)
                || "nissanEuProd".equals(infinitiUkrPreprodEnv)
                || "nissanEuProd".equals(nissanUaePreprodEnv)
                || "nissanEuProd".equals(infinitiUaePreprodEnv)
                || "nissanEuProd".equals(nissanRusPreprodEnv)
                || "nissanEuProd".equals(infinitiRuPreprodEnv)) {
            if (selectedEnvironment.equals("Eu Int")) {
                res = getClientSecretEuInt();
            } else if (selectedEnvironment.equals(euStagingLabel)) {
                res = getClientSecretEuStaging();
            } else if (selectedEnvironment.equals("Eu PProd")) {
                res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientSecretEuPProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
            } else if (selectedEnvironment.equals("Ru PProd")) {
                res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientSecretEuPProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
            } else {
                res = getClientSecretDefault();
            }
        } else if ("nissanEuProd".equals(nissanAsiaPreprodEnv)) {
            res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientSecretJpPProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
        } else if ("nissanEuProd".equals(nissanAsiaProdEnv)) {
            res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientSecretJpProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
        } else if ("nissanEuProd".equals(nissanEuProdEnv)
                || "nissanEuProd".equals(infinitiUkrProdEnv)
                || "nissanEuProd".equals(nissanUaeProdEnv)
                || "nissanEuProd".equals(nissanIndProdEnv)
                || "nissanEuProd".equals(infinitiUaeProdEnv)
                || "nissanEuProd".equals(nissanRusProdEnv)
                || "nissanEuProd".equals(infinitiRuProdEnv)
                || "nissanEuProd".equals(nissanAusProdEnv)) {
            if (selectedEnvironment.equals("Eu Prod")) {
                res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientSecretEuProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
            } else if (selectedEnvironment.equals("Ru Int")) {
                res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientSecretEuProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
            } else if (selectedEnvironment.equals("Ru Prod")) {
                res = AesDecryptor.INSTANCE.decrypt(SecureAPIKeyUtil.getClientSecretEuProd(), ConfigProperties.INSTANCE.getSecret("secureKey"));
            } else {
                res = getClientSecretDefault();
            }
        } else {
            res = getClientSecretDefault();
        }
        return res;
    }

    /**
     * Ignores the label and picks an OAuth instance by region alone: one group covering both
     * pre-production and production fields gives the Eu value, the Asia fields give Jp, the Ru
     * fields give Ru, and anything else also gives Eu. With the declared values the first group
     * matches, so the result is getOAuthInstanceEu().
     */
    public static String getOAuthInstance() {
        String res = "";
        if ("nissanEuProd".equals(nissanEuPreprodEnv)
                || "nissanEuProd".equals(nissanAusPreprodEnv)
                || "nissanEuProd".equals(infinitiUkrPreprodEnv)
                || "nissanEuProd".equals(nissanUaePreprodEnv)
                || "nissanEuProd".equals(nissanIndPreprodEnv)
                || "nissanEuProd".equals(infinitiUaePreprodEnv)
                || "nissanEuProd".equals(nissanEuProdEnv)
                || "nissanEuProd".equals(nissanIndProdEnv)
                || "nissanEuProd".equals(infinitiUkrProdEnv)
                || "nissanEuProd".equals(nissanUaeProdEnv)
                || "nissanEuProd".equals(infinitiUaeProdEnv)
                || "nissanEuProd".equals(nissanAusProdEnv)) {
            res = SecureAPIKeyUtil.getOAuthInstanceEu();
        } else if ("nissanEuProd".equals(nissanAsiaPreprodEnv)
                || "nissanEuProd".equals(nissanAsiaProdEnv)) {
            res = SecureAPIKeyUtil.getOAuthInstanceJp();
        } else if ("nissanEuProd".equals(nissanRusProdEnv)
                || "nissanEuProd".equals(infinitiRuProdEnv)
                || "nissanEuProd".equals(nissanRusPreprodEnv)
                || "nissanEuProd".equals(infinitiRuPreprodEnv)) {
            res = SecureAPIKeyUtil.getOAuthInstanceRu();
        } else {
            res = SecureAPIKeyUtil.getOAuthInstanceEu();
        }
        return res;
    }

    /**
     * Has the same group and label structure as getOAuthEnvironment, but falls back to
     * getRealmDefault(). Trace with the declared values and label "Eu Int": the production group
     * matches, "Eu Int" is not one of its labels, so getRealmDefault() is returned.
     */
    public static String getRealm() {
        String res = "";
        if ("nissanEuProd".equals(nissanEuPreprodEnv)
                || "nissanEuProd".equals(infinitiUkrPreprodEnv)
                || "nissanEuProd".equals(nissanUaePreprodEnv)
                || "nissanEuProd".equals(nissanIndPreprodEnv)
                || "nissanEuProd".equals(infinitiUaePreprodEnv)
                || "nissanEuProd".equals(nissanRusPreprodEnv)
                || "nissanEuProd".equals(infinitiRuPreprodEnv)
                || "nissanEuProd".equals(nissanAsiaPreprodEnv)
                || "nissanEuProd".equals(nissanAusPreprodEnv)) {
            if (selectedEnvironment.equals("Eu Int")) {
                res = getRealmEuInt();
            } else if (selectedEnvironment.equals(euStagingLabel)) {
                res = getRealmEuStaging();
            } else if (selectedEnvironment.equals("Eu PProd")) {
                res = getRealmEuPProd();
            } else if (selectedEnvironment.equals("Ru PProd")) {
                res = getRealmEuPProd();
            } else {
                res = getRealmDefault();
            }
        } else if ("nissanEuProd".equals(nissanEuProdEnv)
                || "nissanEuProd".equals(infinitiUkrProdEnv)
                || "nissanEuProd".equals(nissanUaeProdEnv)
                || "nissanEuProd".equals(nissanIndProdEnv)
                || "nissanEuProd".equals(infinitiUaeProdEnv)
                || "nissanEuProd".equals(nissanRusProdEnv)
                || "nissanEuProd".equals(infinitiRuProdEnv)
                || "nissanEuProd".equals(nissanAsiaProdEnv)
                || "nissanEuProd".equals(nissanAusProdEnv)) {
            if (selectedEnvironment.equals("Eu Prod")) {
                res = getRealmEuProd();
            } else if (selectedEnvironment.equals("Ru Int")) {
                res = getRealmEuProd();
            } else if (selectedEnvironment.equals("Ru Prod")) {
                res = getRealmEuProd();
            } else {
                res = getRealmDefault();
            }
        } else {
            res = getRealmDefault();
        }
        return res;
    }

    /**
     * Ignores the label: the pre-production group gives the EuPProd key and the production group
     * gives the EuProd key. With the declared values the production group matches, so
     * getBasePOIAuthKeyDefaultEuProd() is returned.
     */
    public static String getBasePoiAuthKey() {
        String res = "";
        if ("nissanEuProd".equals(nissanEuPreprodEnv)
                || "nissanEuProd".equals(infinitiUkrPreprodEnv)
                || "nissanEuProd".equals(nissanUaePreprodEnv)
                || "nissanEuProd".equals(nissanIndPreprodEnv)
                || "nissanEuProd".equals(infinitiUaePreprodEnv)
                || "nissanEuProd".equals(nissanAsiaPreprodEnv)
                || "nissanEuProd".equals(nissanAusPreprodEnv)) {
                res = getBasePOIAuthKeyDefaultEuPProd();
        } else if ("nissanEuProd".equals(nissanEuProdEnv)
                || "nissanEuProd".equals(nissanIndProdEnv)
                || "nissanEuProd".equals(infinitiUkrProdEnv)
                || "nissanEuProd".equals(nissanAsiaProdEnv)
                || "nissanEuProd".equals(nissanAusProdEnv)) {
                res = getBasePOIAuthKeyDefaultEuProd();
        } else if ("nissanEuProd".equals(nissanRusProdEnv)
                || "nissanEuProd".equals(infinitiRuProdEnv)
                || "nissanEuProd".equals(nissanRusPreprodEnv)
                || "nissanEuProd".equals(infinitiRuPreprodEnv)) {
                res = getOAuthInstanceRu();
        } else {
            res = getBasePOIAuthKeyDefaultRu();
        }
        return  res;
    }

    /**
     * Chooses one of four hex literals, first by the Japan region flag and then by the
     * production-server flag, and converts the choice with toPinHash. The result is therefore
     * always a string starting with "sha256/".
     */
    public static String getCertificatePin() {
        String res = "";
        if(BrandRegion.INSTANCE.isJapan()) {
            if(NCIApplication.isProductionServer()) {
                res = "434ab84a818810f806847ea308e673ba1a5ed75857ec178b4bc3d2ce5d0ce23c";
            } else {
                res = "ab286cdc1a4040805ab1d3a54a1cedd16c33ab630115222d262de3d3b21ac031";
            }
        } else {
            if(NCIApplication.isProductionServer()) {
                res = "8180874dfbfb0f97f8aea20f29b31c32500dbd9468a3d698204af2b7a122657c";
            } else {
                res = "155a814bfee0232f61525f0469c3c2fe1bc30e8cede6230af9442a2d666d8662";
            }
        }
        return toPinHash(res);
    }

    // Builds a "sha256/<base64>" pin from a 64-character hex digest.
    public static String toPinHash(String hex) {
        String pin;

        // Only non-null input of exactly 64 characters is converted; anything else gives "sha256/
        // " with a trailing space rather than null or an exception.
        if(hex != null && hex.length() == 64) {
            hex = hex.trim();
            hex = hex.toLowerCase(Locale.ROOT);
            byte[] byteStream = new byte[32];
            // Each pair of hex digits becomes one byte: for example, "0a" parses to 10, and "ff"
            // parses to 255, which the byte cast stores as -1. A non-hex character makes parseInt
            // throw NumberFormatException, which is not caught here.
            for (int i = 0; i < 32; i++){
                byteStream[i] = (byte) Integer.parseInt(hex.substring(2*i, 2*i + 2), 16);
            }
            // 32 bytes encode to 44 Base64 characters ending in one '=', and NO_WRAP keeps a
            // trailing newline out, so a converted pin is always 51 characters long.
            pin = "sha256/" + Base64.encodeToString(byteStream, Base64.NO_WRAP);
        } else {
            pin = "sha256/ ";
        }
        return pin;
    }
}
