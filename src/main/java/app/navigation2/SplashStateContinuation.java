package app.navigation2;

import bh.f_2;

import jh.k_2;

import app.support.b6_2;

import ng.j0_2;

import rg.d_2;

import sg.a_2;

import app.coroutines2.h_2;

public final class SplashStateContinuation extends h_2 implements f_2 {
    public boolean isLoggedIn;
    public String carPlate;

    public SplashStateContinuation(int arity, d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object isLoggedIn, Object carPlate, Object completion) {
        // A null or non-Boolean first argument throws here.
        boolean isLoggedInValue = (Boolean) isLoggedIn;
        String carPlateValue = (String) carPlate;
        d_2 continuation = (d_2) completion;
        // Each call gets a fresh instance, so concurrent invocations never share isLoggedIn and
        // carPlate.
        SplashStateContinuation state = new SplashStateContinuation(3, continuation);
        state.isLoggedIn = isLoggedInValue;
        state.carPlate = carPlateValue;
        // invokeSuspend never suspends, so the SplashState is returned directly.
        return state.invokeSuspend(j0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        b6_2.b(result);
        boolean isLoggedIn = this.isLoggedIn;
        String carPlate = this.carPlate;
        // Registered once a non-blank car plate is present; the state is always ready here.
        return new SplashState(isLoggedIn, !(carPlate == null || k_2.D(carPlate)), true);
    }
}
