/*
 * An exception that carries a message, an Integer code and, optionally, a nested ApiException
 * cause, and that converts to an Android Bundle and back. toBundle obtains its bundle from
 * ApiExceptionBundleWriter, a subclass of the serializer whose serialize writes "message", "code"
 * and a nested "cause". fromBundle reads the same keys through ApiExceptionParser and rebuilds the
 * cause by calling fromBundle on the nested bundle, so a chain of ApiExceptions survives the round
 * trip.
 */
package app.error;

import android.os.Bundle;

import java.util.Map;

import parser.BundleParser;
import serializer.ExceptionSerializer;
import source.BundleSource;
import source.RawSource;

public class ApiException extends CodedException {
    public static class ApiExceptionSerializer extends ExceptionSerializer {
        public ApiExceptionSerializer(Exception exception) {
            super(exception);
        }

        @Override
        public Bundle serialize() {
            super.serialize();
            ApiException apiException = (ApiException) getException();
            putString("message", apiException.getMessage());
            putInteger("code", apiException.getCode());
            Throwable cause = apiException.getCause();
            if (cause instanceof ApiException) {
                // Causes are written recursively through toBundle, so only an ApiException cause
                // can be written; a cause of any other type is left out.
                putBundle("cause", ((ApiException) cause).toBundle());
            }
            return getResult();
        }

        @Override
        public Map<String, String> serializeToMap() {
            return null;
        }

        @Override
        public String serializeToText() {
            return null;
        }
    }

    public static class ApiExceptionParser extends BundleParser {
        public ApiExceptionParser(Object input) {
            super(input);
        }

        @Override
        protected boolean canParse() {
            if (getSource() instanceof BundleSource || (getSource() instanceof RawSource)) {
                return true;
            }
            return true;
        }

        /**
         * When getNestedBundle returns null, the rebuilt exception has no cause. Otherwise each
         * nested bundle goes through fromBundle, one level per cause.
         */
        protected ApiException build() {
            Bundle causeBundle = getNestedBundle("cause");
            return new ApiException(getString("message"), getInteger("code"), causeBundle != null ? fromBundle(causeBundle) : null);
        }
    }

    protected static class ApiExceptionBundleWriter extends ApiExceptionSerializer {
        protected ApiExceptionBundleWriter(ApiException apiException) {
            super(apiException);
        }

        @Override
        protected Bundle getBundle() {
            return super.getBundle();
        }
    }

    public ApiException(String detailMessage, Integer code, Throwable throwable) {
        super(detailMessage, code, throwable);
    }

    public static ApiException fromBundle(Bundle bundle) {
        return new ApiExceptionParser(bundle).build();
    }

    public Bundle toBundle() {
        return new ApiExceptionBundleWriter(this).getBundle();
    }

    /**
     * Keeps only the localized message of the given exception: no cause is set and the code stays
     * null, so getCode returns null.
     */
    public ApiException(Exception exception) {
        super(exception.getLocalizedMessage());
    }
}
