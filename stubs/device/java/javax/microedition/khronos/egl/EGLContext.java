// Stand-in for the phone's GL display: replaces the EGL entry point, whose real EGL is native.
// Its EGL reports one config for any request and answers everything else with nothing.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                // Every config request succeeds with one match and the configs array left
                // unfilled; a device's EGL looks up real configs.
                if (method.getName().equals("eglChooseConfig")) {
                    ((int[]) args[4])[0] = 1;
                    return true;
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
