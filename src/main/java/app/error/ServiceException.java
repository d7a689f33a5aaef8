/*
 * An exception that adds an API code and a description to CodedException's message and code, and
 * that converts to and from an Android Bundle. toBundle uses ServiceExceptionBundleWriter, whose
 * inherited serialize stores "message", "code", "description", "apiCode" and any ApiException
 * cause as a nested "cause" bundle. fromBundle reads those keys back through
 * ServiceExceptionParser and rebuilds the cause with ApiException.fromBundle. A ServiceException
 * can therefore sit at the top of a rebuilt chain but not below it.
 */
package app.error;

import android.os.Bundle;

import java.util.Map;

import parser.BundleParser;
import serializer.ExceptionSerializer;
import source.BundleSource;
import source.RawSource;

public class ServiceException extends CodedException {
    /**
     * Set only by the five-argument constructor, the one constructor this class has.
     */
    private Integer apiCode;
    private String description;

    public static class ServiceExceptionSerializer extends ExceptionSerializer {
        public ServiceExceptionSerializer(Exception exception) {
            super(exception);
        }

        @Override
        public Bundle serialize() {
            super.serialize();
            ServiceException serviceException = (ServiceException) getException();
            putString("message", serviceException.getMessage());
            putInteger("code", serviceException.getCode());
            putString("description", serviceException.getDescription());
            putInteger("apiCode", serviceException.getApiCode());
            Throwable cause = serviceException.getCause();
            if (cause instanceof ApiException) {
                // The cause goes in as a nested bundle only when it is an ApiException, the one
                // type ServiceExceptionParser rebuilds; other causes are not written.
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

    public static class ServiceExceptionParser extends BundleParser {
        public ServiceExceptionParser(Object input) {
            super(input);
        }

        @Override
        protected boolean canParse() {
            if (getSource() instanceof BundleSource || (getSource() instanceof RawSource)) {
                return true;
            }
            return true;
        }

        protected ServiceException build() {
            Bundle causeBundle = getNestedBundle("cause");
            // The two Integer arguments, code and apiCode, are not adjacent. Swapping
            // getInteger("code") and getInteger("apiCode") here would still compile but would mix
            // the values up.
            return new ServiceException(getString("message"), getInteger("code"), getString("description"), getInteger("apiCode"), causeBundle != null ? ApiException.fromBundle(causeBundle) : null);
        }
    }

    protected static class ServiceExceptionBundleWriter extends ServiceExceptionSerializer {
        protected ServiceExceptionBundleWriter(ServiceException serviceException) {
            super(serviceException);
        }

        @Override
        protected Bundle getBundle() {
            return super.getBundle();
        }
    }

    public ServiceException(String message, Integer code, String description, Integer apiCode, Throwable cause) {
        super(message, code, cause);
        this.apiCode = apiCode;
        this.description = description;
    }

    public static ServiceException fromBundle(Bundle bundle) {
        return new ServiceExceptionParser(bundle).build();
    }

    public Integer getApiCode() {
        return this.apiCode;
    }

    public String getDescription() {
        return this.description;
    }

    public Bundle toBundle() {
        // Read back with fromBundle, which uses the same key names as the serializer.
        return new ServiceExceptionBundleWriter(this).getBundle();
    }
}
