/*
 * Turns an app model, an api model or an exception into a single WrappedRequest stored in
 * mRequest. Each constructor hands its argument to a private wrap method, which tests it against a
 * fixed chain of instanceof checks and stores the first matching adapter through setRequest. The
 * protected getters then delegate message, bundle and parameters to that stored object. When no
 * check matches, mRequest stays null and those getters throw NullPointerException.
 */
package app.request;

import adapter.ContentBlockRequest;
import adapter.ContentPageRequest;
import adapter.GiftCardStateRequest;

import android.os.Bundle;

import api.BaseModel;

import content.ContentBlock;
import content.ContentPage;

import app.error.ApiException;
import app.error.ServiceException;

import java.util.Map;

import model.AppComponent;
import model.CheckoutDeliveryState;
import model.DeliveryStrings;
import model.FieldError;
import model.FormError;
import model.GiftCardState;
import model.PaymentCardToken;
import model.ProductBlock;

import payment.BankTransfer;
import payment.CardPayment;

import app.payment.details.BankTransferDetails;
import app.payment.details.CardPaymentDetails;

import model.text.ProductDetails;
import model.text.ProductSnippet;

import productrequest.ProductDetailsRequest;
import productrequest.ProductSnippetRequest;

import app.theme.ThemeColors;

import profile.Address2;
import profile.UserProfile;

import wrapper.CheckoutDeliveryStateRequest;
import wrapper.DeliveryStringsRequest;
import wrapper.FieldErrorRequest;
import wrapper.FormErrorRequest;
import wrapper.PaymentCardTokenRequest;
import wrapper.ProductBlockRequest;
import wrapper.ThemeColorsRequest;
import wrapper.WrappedRequest;

/**
 * Wraps a model or an exception into a generic request object giving access to
 * its message, bundle and parameters.
 */
public abstract class RequestWrapper {

    /**
     * Raw wrapped request
     */
    WrappedRequest mRequest;

    /**
     * Constructor passing the app model that the wrapper is going to create the
     * request from
     * @param model App model
     */
    public RequestWrapper(AppComponent model) {
        // The argument's compile-time type decides which constructor runs; the wrap method it
        // calls then picks the adapter by runtime type.
        wrapRequest(model);
    }

    /**
     * Constructor passing the api model that the wrapper is going to create the
     * response from
     * @param model Api model
     */
    public RequestWrapper(BaseModel model) {
        wrapResponse(model);
    }

    /**
     * Constructor passing the api error that the wrapper is going to create the
     * response from
     * @param e exception
     */
    public RequestWrapper(Exception e) {
        wrapError(e);
    }

    /**
     * Wrap request model into a generic form
     * @param requestModel Request model
     */
    private void wrapRequest(AppComponent requestModel) {

        // Tests run top to bottom and stop at the first match, so a model that is an instance of
        // several listed types gets the earliest adapter. A null model or an unlisted type leaves
        // mRequest unset, because instanceof is false in both cases.
        if (requestModel instanceof CheckoutDeliveryState) {

            // The cast cannot fail because the instanceof test above has just succeeded; the same
            // holds for every branch below.
            CheckoutDeliveryState request = (CheckoutDeliveryState) requestModel;

            setRequest(new CheckoutDeliveryStateRequest(request));
        }
        else if (requestModel instanceof ThemeColors) {

            ThemeColors request = (ThemeColors) requestModel;

            setRequest(new ThemeColorsRequest(request));
        }
        else if (requestModel instanceof FieldError) {

            FieldError request = (FieldError) requestModel;

            setRequest(new FieldErrorRequest(request));
        }
        else if (requestModel instanceof FormError) {

            FormError request = (FormError) requestModel;

            setRequest(new FormErrorRequest(request));
        }
        else if (requestModel instanceof ProductBlock) {

            ProductBlock request = (ProductBlock) requestModel;

            setRequest(new ProductBlockRequest(request));
        }
        else if (requestModel instanceof GiftCardState) {

            GiftCardState request = (GiftCardState) requestModel;

            setRequest(new GiftCardStateRequest(request));
        }
        else if (requestModel instanceof DeliveryStrings) {

            DeliveryStrings request = (DeliveryStrings) requestModel;

            setRequest(new DeliveryStringsRequest(request));
        }
        else if (requestModel instanceof PaymentCardToken) {

            PaymentCardToken request = (PaymentCardToken) requestModel;

            setRequest(new PaymentCardTokenRequest(request));
        }
    }

    /**
     * Wrap response model into a generic form
     * @param responseModel Api model
     */
    private void wrapResponse(BaseModel responseModel) {

        // Follows the same first-match order for api models. UserProfile and Address2 are wrapped
        // by formatter classes nested in the model itself, and the two payment types become detail
        // objects, all stored as a WrappedRequest.
        if (responseModel instanceof ContentPage) {

            ContentPage response = (ContentPage) responseModel;

            setRequest(new ContentPageRequest(response));
        }
        else if (responseModel instanceof ContentBlock) {

            ContentBlock response = (ContentBlock) responseModel;

            setRequest(new ContentBlockRequest(response));
        }
        else if (responseModel instanceof UserProfile) {

            UserProfile response = (UserProfile) responseModel;

            setRequest(new UserProfile.UserProfileFormatter(response));
        }
        else if (responseModel instanceof Address2) {

            Address2 response = (Address2) responseModel;

            setRequest(new Address2.AddressFormatter(response));
        }
        else if (responseModel instanceof ProductSnippet) {

            ProductSnippet response = (ProductSnippet) responseModel;

            setRequest(new ProductSnippetRequest(response));
        }
        else if (responseModel instanceof ProductDetails) {

            ProductDetails response = (ProductDetails) responseModel;

            setRequest(new ProductDetailsRequest(response));
        }
        else if (responseModel instanceof CardPayment) {

            CardPayment response = (CardPayment) responseModel;

            setRequest(new CardPaymentDetails(response));
        }
        else if (responseModel instanceof BankTransfer) {

            BankTransfer response = (BankTransfer) responseModel;

            setRequest(new BankTransferDetails(response));
        }
    }

    /**
     * Wrap api exception into a generic form
     * @param e Api exception
     */
    private void wrapError(Exception e) {

        // ServiceException is tested first, so an exception that is also an ApiException gets the
        // service serializer. Any other exception, or null, leaves the request unset.
        if (e instanceof ServiceException) {

            ServiceException response = (ServiceException) e;

            setRequest(new ServiceException.ServiceExceptionSerializer(response));
        }
        else if (e instanceof ApiException) {

            ApiException response = (ApiException) e;

            setRequest(new ApiException.ApiExceptionSerializer(response));
        }
    }

    /**
     * Each getter reads through getRequest rather than the field, so a subclass that overrides
     * getRequest changes where the message, bundle and parameters come from.
     */
    protected String getMessage() {
        return getRequest().getMessage();
    }

    protected WrappedRequest getRequest() {
        return mRequest;
    }

    protected Bundle getBundle() {
        return getRequest().getBundle();
    }

    /**
     * Return request parameters
     * @return Request parameters
     */
    protected Map<String, String> getParams() {
        // Returns whatever map the stored adapter hands out.
        return getRequest().getParams();
    }

    /**
     * Runs during construction through the wrap methods, so an override in a subclass executes
     * before that subclass's own field initialisers.
     */
    protected void setRequest(WrappedRequest request) {
        mRequest = request;
    }
}
