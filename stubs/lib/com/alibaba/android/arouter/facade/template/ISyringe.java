// Stand-in for ARouter's runtime (com.alibaba:arouter-api), ISyringe; not the real library.
package com.alibaba.android.arouter.facade.template;

/** Fills the {@code @Autowired} fields of one class; generated as {@code <Class>$$ARouter$$Autowired}. */
public interface ISyringe {
    void inject(Object target);
}
