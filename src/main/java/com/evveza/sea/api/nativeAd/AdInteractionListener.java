package com.evveza.sea.api.nativeAd;

/**
 * Interaction events of an API partner's native ad (exposure, click, deep link, landing page,
 * app open, mini program, ...). Each partner's ad overrides the events its SDK reports; the
 * rest do nothing.
 */
public interface AdInteractionListener {
    default void a() {
    }

    default void b() {
    }

    default void c() {
    }

    default void d() {
    }

    default void e() {
    }

    default void f() {
    }

    default void g() {
    }

    default void h() {
    }

    default void i() {
    }

    default void j() {
    }

    default void k() {
    }

    default void onAdClick() {
    }

    default void onAdClicked() {
    }

    default void onAdClose() {
    }

    default void onAdClosed() {
    }

    default void onAdExposed() {
    }

    default void onAdExposure() {
    }

    default void onAdRenderFail() {
    }

    default void onAdRenderSuccess() {
    }

    default void onAdShow() {
    }

    default void onAdSkip() {
    }

    default void onAppInstallByScheme() {
    }

    default void onAppOpen() {
    }

    default void onAppOpened() {
    }

    default void onAppUninstallByScheme() {
    }

    default void onDeepLinkFail() {
    }

    default void onDeepLinkFailed() {
    }

    default void onDeepLinkStart() {
    }

    default void onDeepLinkSuccess() {
    }

    default void onExposureSync() {
    }

    default void onIntentSuccess() {
    }

    default void onInvokeAppFailed() {
    }

    default void onInvokeAppStart() {
    }

    default void onLandingPageClose() {
    }

    default void onLandingPageClosed() {
    }

    default void onLandingPageOpen() {
    }

    default void onLandingPageOpened() {
    }

    default void onLeftSlide() {
    }

    default void onMarketFail() {
    }

    default void onMarketOpen() {
    }

    default void onMiniProgramFail() {
    }

    default void onMiniProgramOpen() {
    }

    default void onOpenAppBySchemeUrlFail() {
    }

    default void onOpenAppBySchemeUrlStart() {
    }

    default void onOpenAppBySchemeUrlSuccess() {
    }

    default void onOpenLandingPage() {
    }

    default void onOpenMarket() {
    }

    default void onOpenMiniProgram() {
    }

    default void onOpenMiniProgramFail() {
    }

    default void onOpenMiniProgramSuccess() {
    }

    default void onOpenWeChatAppletFail() {
    }

    default void onOpenWeChatAppletStart() {
    }

    default void onOpenWeChatAppletSuccess() {
    }

    default void onPhysicalButtonClick() {
    }

    default void onPhysicalButtonDown() {
    }

    default void onPhysicalButtonUp() {
    }

    default void onRewardVerified() {
    }

    default void onRightSlide() {
    }

    default void onSkipped() {
    }

    default void onSplashDismissClick() {
    }

    default void onStartAppByPackageNameFail() {
    }

    default void onStartAppByPackageNameStart() {
    }

    default void onStartAppByPackageNameSuccess() {
    }

    default void onStartAppSuccess() {
    }
}
