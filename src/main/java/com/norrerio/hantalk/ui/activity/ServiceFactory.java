package com.norrerio.hantalk.ui.activity;

import com.norrerio.hantalk.network.RetrofitHelper;

/**
 * Builds the server apis of the screens on the shared retrofit.
 */
final class ServiceFactory {

    private ServiceFactory() {
    }

    static <T> T create(Class<T> service) {
        return RetrofitHelper.getInstance().getRetrofit().create(service);
    }
}
