/*
 * Collects UI events from a flow and turns each one into a navigation, a write to the captured
 * Compose states, or a NotificationMessage in authResult. On login success it decides which route
 * the home screen should open and stores that route in homeRoute before navigating. Logout tears
 * down group, car and session state and returns to the login screen. Message events become
 * notifications. Events of any other type return Unit with no effect.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.AndroidUriHandler;
import androidx.compose.ui.platform.UriHandler;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import app.cars.ui.CarsViewModel;
import app.core.platform.SuccessState;
import app.ui.groups.GroupViewModel;
import app.ui.groups.MembershipRequestType;
import app.ui.lambdas.NotificationMessage;
import app.ui.lambdas.StatusType;
import app.viewmodel.AuthEvents;
import app.viewmodel.LoginSuccessEvent;
import app.viewmodel.LogoutEvent;
import app.viewmodel.OpenUrlEvent;
import app.viewmodel.RecreateEvent;
import app.viewmodel.SetPasswordEvent;
import app.viewmodel.ShowMessageEvent;
import app.viewmodel.ShowPasswordChangeSuccessEvent;
import app.viewmodel.ShowSnackbarEvent;
import app.viewmodel.UiEvent;

import ir.ralbeto.app.data.remote.dto.ConfigResponse;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import ir.ralbeto.app.core2.RouteResolver;
import kotlin.jvm.functions.Function1;

public final class AuthStateCollector implements FlowCollector {
    public final GroupViewModel groupViewModel;
    public final CarsViewModel carViewModel;
    public final NavHostController navigator;
    public final View rootView;
    public final AppDeepLinkRequest pendingRoute;
    /**
     * Routes that may be opened after login; a pending deep link or the configured root is used
     * only when its resolved route is in this list.
     */
    public final List allowedAfterLogin;
    public final State config;
    /**
     * Holds the route the home screen should show; login and URL events set it before they
     * navigate to home_screen.
     */
    public final MutableState homeRoute;
    public final MutableState token;
    public final MutableState phone;
    public final MutableState email;
    public final MutableState otp;
    public final MutableState pendingUser;
    public final MutableState loading;
    public final MutableState membershipState;
    /**
     * Receives every NotificationMessage that emit produces; each new message replaces the
     * previous one.
     */
    public final MutableState authResult;
    public final UriHandler loginRepository;
    /**
     * Fallback text shown as an ERROR notification when handling an OpenUrlEvent throws.
     */
    public final State defaultErrorMessage;

    public AuthStateCollector(GroupViewModel groupViewModel, CarsViewModel carViewModel, NavHostController navigator, View rootView,
            CoroutineScope scope, AppDeepLinkRequest pendingRoute, List allowedAfterLogin, State config, MutableState homeRoute,
            MutableState token, MutableState phone, MutableState email, MutableState otp, MutableState pendingUser,
            MutableState loading, MutableState membershipState, MutableState authResult, UriHandler loginRepository,
            State defaultErrorMessage) {
        this.groupViewModel = groupViewModel;
        this.carViewModel = carViewModel;
        this.navigator = navigator;
        this.rootView = rootView;
        this.pendingRoute = pendingRoute;
        this.allowedAfterLogin = allowedAfterLogin;
        this.config = config;
        this.homeRoute = homeRoute;
        this.token = token;
        this.phone = phone;
        this.email = email;
        this.otp = otp;
        this.pendingUser = pendingUser;
        this.loading = loading;
        this.membershipState = membershipState;
        this.authResult = authResult;
        this.loginRepository = loginRepository;
        this.defaultErrorMessage = defaultErrorMessage;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        UiEvent event = (UiEvent) obj;
        Unit unit = Unit.INSTANCE;
        MutableState homeRoute = this.homeRoute;
        NavController navigator = this.navigator;
        if (event instanceof LoginSuccessEvent) {
            AppDeepLinkRequest appDeepLinkRequest = this.pendingRoute;
            // A pending deep link takes priority over the configured root; with no pending
            // request, route stays null and the config path below decides.
            Object route = appDeepLinkRequest != null ? RouteResolver.INSTANCE.routeOf(appDeepLinkRequest.getDestination()) : null;
            List allowedAfterLogin = this.allowedAfterLogin;
            if (route != null) {
                if (!allowedAfterLogin.contains(route)) {
                    route = null;
                }
                if (route != null) {
                    homeRoute.setValue(route);
                    // The navigation target is always home_screen; the destination chosen for the
                    // user is passed through homeRoute instead.
                    navigator.navigate("home_screen", NavOptionsAction.Companion.getOptionSlot5());
                    return unit;
                }
            }
            ConfigResponse configResponse = (ConfigResponse) this.config.getValue();
            RootRoute parseDeepLink = DeepLinkParser.INSTANCE.parseDeepLink(configResponse != null ? configResponse.getRootAfterLogin() : null);
            String routeName = parseDeepLink != null ? RouteResolver.INSTANCE.routeOf(parseDeepLink) : null;
            // Example: if rootAfterLogin resolves to a route that is not in allowedAfterLogin, or
            // does not resolve at all, obj2 is null and homeRoute becomes "home_screen".
            Object obj2 = (routeName != null && allowedAfterLogin.contains(routeName)) ? routeName : null;
            homeRoute.setValue(obj2 == null ? "home_screen" : obj2);
            navigator.navigate("home_screen", NavOptionsAction.Companion.getOptionSlot5());
            return unit;
        }
        if (event instanceof LogoutEvent) {
            // Every group and car job is cancelled before its state is cleared, so a running job
            // is stopped before its data is reset. Members and cars reset to an empty success
            // state, not to null.
            GroupViewModel groupViewModel = this.groupViewModel;
            groupViewModel.cancelGroupLoad();
            groupViewModel.cancelDetailLoad();
            groupViewModel.resetRequestState();
            groupViewModel.getMembersState().setValue(new SuccessState(EmptyList.INSTANCE, null, null));
            CarsViewModel carViewModel = this.carViewModel;
            Job detailJob = carViewModel.getDetailJob();
            if (detailJob != null) {
                detailJob.cancel(null);
            }
            // The car view model's user is cleared, and its add, update, delete and inquiry
            // results are reset to null.
            carViewModel.onUserChanged(null);
            carViewModel.getAddCarState().setValue(null);
            carViewModel.getUpdateCarState().setValue(null);
            carViewModel.getDeleteCarState().setValue(null);
            carViewModel.getInquiryState().setValue(null);
            this.token.setValue(null);
            this.phone.setValue(null);
            this.email.setValue(null);
            this.otp.setValue(null);
            this.pendingUser.setValue(null);
            this.loading.setValue(null);
            // Every session field resets to null except membershipState, which returns to
            // NEW_MEMBERSHIP.
            this.membershipState.setValue(MembershipRequestType.NEW_MEMBERSHIP);
            navigator.navigate("login_screen", (Function1) NavOptionsLambda.Companion.getPOPUP_TO_HOME());
            return unit;
        }
        if (event instanceof SetPasswordEvent) {
            navigator.navigate("set_password_screen", (Function1) NavOptionsLambda.Companion.getPOPUP_TO_LOGIN());
            return unit;
        }
        if (event instanceof AuthEvents) {
            navigator.navigate("rules_screen", (Function1) NavOptionsLambda.Companion.getPOPUP_TO_MAIN());
            return unit;
        }
        if (event instanceof RecreateEvent) {
            Context context = this.rootView.getContext();
            // Only a context that is itself an Activity is recreated; any other context, including
            // a wrapper around an Activity, makes the event a no-op.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            if (activity != null) {
                activity.recreate();
                return unit;
            }
        } else {
            boolean z = event instanceof ShowMessageEvent;
            MutableState mutableState = this.authResult;
            if (z) {
                ShowMessageEvent showMessageEvent = (ShowMessageEvent) event;
                StatusType statusType = showMessageEvent.getType();
                // A ShowMessageEvent of type SUCCESS produces no notification; other types are
                // shown with their own type.
                if (statusType != StatusType.SUCCESS) {
                    mutableState.setValue(new NotificationMessage(showMessageEvent.getMessage(), statusType));
                    return unit;
                }
            } else if (event instanceof ShowSnackbarEvent) {
                // Snackbar events are always shown as ERROR, whatever their message.
                mutableState.setValue(new NotificationMessage(((ShowSnackbarEvent) event).getMessage(), StatusType.ERROR));
                return unit;
            } else if (event instanceof OpenUrlEvent) {
                UriHandler loginRepository = this.loginRepository;
                Object result;
                // Any Throwable from the home navigation, the AndroidUriHandler cast or openUri
                // becomes a Result failure instead of escaping emit.
                try {
                    homeRoute.setValue("home_screen");
                    // Home is reached before the URI opens, so a failing openUri still leaves the
                    // user on home_screen with homeRoute already set.
                    navigator.navigate("home_screen", (Function1) NavOptionsLambda.Companion.getHOME_ROUTE());
                    String str = ((OpenUrlEvent) event).getUrl();
                    ((AndroidUriHandler) loginRepository).openUri(str);
                    result = unit;
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                if (result instanceof kotlin.Result.Failure) {
                    // On failure, defaultErrorMessage is shown as ERROR; the thrown error's own
                    // text is not shown.
                    mutableState.setValue(new NotificationMessage((String) this.defaultErrorMessage.getValue(), StatusType.ERROR));
                }
            } else if (event instanceof ShowPasswordChangeSuccessEvent) {
                // Unlike a ShowMessageEvent, a password-change success is shown with the SUCCESS
                // type.
                mutableState.setValue(new NotificationMessage(((ShowPasswordChangeSuccessEvent) event).getMessage(), StatusType.SUCCESS));
            }
        }
        return unit;
    }
}
