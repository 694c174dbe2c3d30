// Stand-in for ARouter's runtime (com.alibaba:arouter-api), SerializationService; not the real library.
package com.alibaba.android.arouter.facade.service;

/**
 * The service an injector asks for to turn extras into objects. Callers only hold it; an app that
 * wants one routes a class implementing it with {@code @Route}, and
 * {@code ARouter.getInstance().navigation(SerializationService.class)} then returns an instance
 * (null when none is routed).
 */
public interface SerializationService {
}
