/*
 * One class that implements many unrelated callback interfaces. The int kind chosen by the
 * constructor decides which type delegate holds and which branch a switch-based method runs.
 * Constructors set both together: kind 3 holds a k1.i0_2, kind 4 a c0_2 wrapper, kind 13 a camera
 * config, kind 16 a t4.b_2 built from a capacity, and kind 23 an application context. Switch-based
 * methods act only for the kinds they name and otherwise fall to a default. Every other method
 * casts delegate to one fixed type, so calling it on a handler of another kind throws
 * ClassCastException.
 */
package location;

import ac.c0_2;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.b2_2;
import androidx.camera.core.impl.b3_2;
import androidx.camera.core.impl.c2_2;
import androidx.camera.core.impl.k1_2;
import androidx.camera.core.impl.l1_2;
import androidx.camera.core.impl.p0_2;
import androidx.camera.core.impl.r1_2;
import androidx.camera.core.impl.t0_2;
import androidx.camera.core.impl.y2_2;
import androidx.camera.core.impl.z2_2;
import androidx.compose.foundation.gestures.snapping.SnapFlingBehaviorKt;
import androidx.fragment.app.y0_2;

import navigation.i0_2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import k1.g0_2;
import k1.v1_2;

import app.support.j7_2;
import app.support.w5_2;
import app.support.y7_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.maplibre.android.http.NativeHttpRequest;

import p1.f1_2;

import app.ui2.d9_2;

import t.b1_2;
import t.l0_2;

import w8.q2_2;

public final class MultiplexedHandler
  implements t9.h_2, ta.e_2, k1.q_2, v1_2, l.k_2, y2_2, c2_2, q1.b_2, v4.x_2, Callback, s6.h_2, f0.c_2
{
  /**
   * Must match what delegate holds; the switch-based methods branch on it.
   */
  public final int kind;
  /**
   * Untyped target that each method casts to the type its kind expects.
   */
  public Object delegate;
  
  public MultiplexedHandler(int kind, Object delegate)
  {
    this.kind = kind;
    this.delegate = delegate;
  }
  
  /**
   * The marker only selects this overload, and delegate stays null.
   */
  public MultiplexedHandler(char marker, int kind)
  {
    this.kind = kind;
  }
  
  /**
   * Kind 14 keeps delegate null, kind 29 gets a kd.g_2(19), and every other kind gets an
   * AtomicInteger starting at 0.
   */
  public MultiplexedHandler(byte marker, int kind)
  {
    this.kind = kind;
    switch (kind)
    {
    case 14: 
      this.delegate = null;
      return;
    case 29: 
      this.delegate = new kd.g_2(19);
      return;
    default: 
      this.delegate = new AtomicInteger(0);
      return;
    }
  }
  
  /**
   * Fixes kind 13 and prepares the config. It rejects a foreign target class, stores
   * STREAM_SHARING under z2_2.G, pins the target class to o0.c_2, and adds a target name if the
   * config has none.
   */
  public MultiplexedHandler(l1_2 config)
  {
    this.kind = 13;
    this.delegate = config;
    androidx.camera.core.impl.c_2 targetClassOption = g0.k_2.L;
    
    Object targetName = null;
    Object targetClass = null;
    // When the option is absent, g throws IllegalArgumentException. Catching it makes a missing
    // target class count as null, which passes the check.
    try
    {
      targetClass = config.g(targetClassOption);
    }
    catch (IllegalArgumentException e) {}
    Class configuredClass = (Class)targetClass;
    // A target class other than o0.c_2 is rejected before the config is changed at all.
    if ((configuredClass != null) && (!configuredClass.equals(o0.c_2.class))) {
      throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + configuredClass);
    }
    ((l1_2)this.delegate).p(z2_2.G, b3_2.STREAM_SHARING);
    
    l1_2 options = (l1_2)this.delegate;
    options.p(g0.k_2.L, o0.c_2.class);
    androidx.camera.core.impl.c_2 targetNameOption = g0.k_2.K;
    try
    {
      targetName = options.g(targetNameOption);
    }
    catch (IllegalArgumentException e) {}
    if (targetName == null)
    {
      // Give the config a unique default target name
      String name = o0.c_2.class.getCanonicalName() + "-" + UUID.randomUUID();
      
      options.p(g0.k_2.K, name);
    }
  }
  
  public MultiplexedHandler(Context context)
  {
    // Stores the application context rather than the context that was passed in.
    this.kind = 23;this.delegate = context.getApplicationContext();
  }
  
  public MultiplexedHandler(int capacity) {
    this.kind = 16;
    this.delegate = new t4.b_2(capacity);
  }
  
  public MultiplexedHandler(float dampingRatio, float stiffness, k1.p_2 threshold) {
    this.kind = 4;
    // With no threshold it falls back to a kind-3 handler that uses the same damping and
    // stiffness. In both cases the spec is wrapped in c0_2, which C, I, p and c forward to.
    k1.q_2 spec = threshold != null ? new b2_2(dampingRatio, stiffness, threshold) : new MultiplexedHandler(dampingRatio, stiffness);
    this.delegate = new c0_2(spec);
  }
  
  public MultiplexedHandler(float dampingRatio, float stiffness) {
    this.kind = 3;this.delegate = new k1.i0_2(dampingRatio, stiffness, 0.01F);
  }
  
  /**
   * For kind 9, returns true as soon as one menu provider in the toolbar's list accepts the item
   * through p. No listener or no match gives false, and so does every other kind.
   */
  @Override
  public boolean A(l.m_2 menu, MenuItem item) {
    switch (this.kind)
    {
    case 9: 
    {
      m.n_2 listener = ((ActionMenuView)this.delegate).o0;
      if (listener != null)
      {
        // The Toolbar is reached through the listener's d field. The copy-on-write list lets
        // providers change during iteration without a ConcurrentModificationException.
        Iterator iterator = ((CopyOnWriteArrayList)((Toolbar)((kd.g_2)listener).d).v0.g).iterator();
        do
        {
          if (!iterator.hasNext()) {
            return false;
          }
        } while (!((y0_2)iterator.next()).a.p(item));
        return true;
      }
      return false;
    }
    default: 
      return false;
    }
  }
  
  /**
   * C, I, p and c all forward to the c0_2 wrapper, so they work only on kind-4 handlers.
   */
  @Override
  public k1.p_2 C(k1.p_2 initialValue, k1.p_2 targetValue, k1.p_2 initialVelocity)
  {
    k1.p_2 result = ((c0_2)this.delegate).C(initialValue, targetValue, initialVelocity);
    return result;
  }
  
  /**
   * Failure callback. Kind 25 treats delegate as an l0_2 capture session, and any other kind as a
   * b1_2 session.
   */
  @Override
  public void D(Throwable error)
  {
    switch (this.kind)
    {
    case 25: 
      // Under the session lock, d.q() runs first, and only then is the state ordinal read.
      synchronized (((l0_2)this.delegate).a)
      {
        ((l0_2)this.delegate).d.q();
        int state = ((l0_2)this.delegate).i.ordinal();
        

        // Only states with ordinal 3, 5 or 6 log the failure and call d(). A CancellationException
        // is skipped, so a cancelled open is not reported as a failure.
        if (((state == 3) || (state == 5) || (state == 6)) && 
          (!(error instanceof CancellationException)))
        {
          a0.e_2.g("CaptureSession", "Opening session with fail " + ((l0_2)this.delegate).i, error);
          
          ((l0_2)this.delegate).d();
        }
      }
      return;
    default: 
      b1_2 session = (b1_2)this.delegate;
      // Pending surfaces are released with b() and the list is nulled under the lock, so a second
      // failure finds null and skips the loop.
      synchronized (session.a)
      {
        List pending = session.j_2;
        if (pending != null)
        {
          for (t0_2 surface : (List<t0_2>)pending) {
            surface.b();
          }
          session.j_2 = null;
        }
      }
      // Once the lock is released, t.m() runs. The session is then passed to registry.x and
      // removed from registry.e under registry.b's lock.
      session.t.m();
      

      q2_2 registry = session.b;
      registry.x(session);
      synchronized (registry.b)
      {
        ((LinkedHashSet)registry.e).remove(session);
      }
      return;
    }
  }
  
  @Override
  public k1.p_2 I(long playTime, k1.p_2 initialValue, k1.p_2 targetValue, k1.p_2 initialVelocity)
  {
    k1.p_2 result = ((c0_2)this.delegate).I(playTime, initialValue, targetValue, initialVelocity);
    return result;
  }
  
  /**
   * Maps an original offset to its transformed position: one extra character from b onward and two
   * from c onward, clamped past d. With b=3, c=5 and d=10: 2 stays 2, 4 becomes 5, 7 becomes 9,
   * and 11 clamps to 12.
   */
  @Override
  public int K(int offset)
  {
    d9_2 transformation = (d9_2)this.delegate;
    if (offset < transformation.b) {
      return offset;
    }
    if (offset < transformation.c) {
      return offset + 1;
    }
    int length = transformation.d;
    if (offset <= length) {
      return offset + 2;
    }
    return length + 2;
  }
  
  /**
   * Inverse of K. With b=3, c=5 and d=10: 2 stays 2, 5 becomes 4, 9 becomes 7, and anything above
   * d+1 = 11 clamps to 10.
   */
  @Override
  public int t(int offset)
  {
    d9_2 transformation = (d9_2)this.delegate;
    if (offset <= transformation.b - 1) {
      return offset;
    }
    if (offset <= transformation.c) {
      return offset - 1;
    }
    int length = transformation.d;
    if (offset <= length + 1) {
      return offset - 2;
    }
    return length;
  }
  
  @Override
  public z2_2 u()
  {
    o0.d_2 config = new o0.d_2(r1_2.a((l1_2)this.delegate));
    

    return config;
  }
  
  /**
   * Sends each String or byte[] message through the socket's transport via td.a_2. Messages of any
   * other type are skipped.
   */
  public void dispatchMessages(Object[] messages)
  {
    kd.j socket = (kd.j)this.delegate;
    for (Object message : messages)
    {
      if ((message instanceof String))
      {
        kd.h_2 transport = socket.a0;
        td.a_2.a(new f0.i_2(transport, false, (String)message, 13));
      }
      else if ((message instanceof byte[]))
      {
        kd.h_2 transport = socket.a0;
        td.a_2.a(new f0.i_2(transport, false, (byte[])message, 14));
      }
    }
    // S is cleared before the queue check, which lets the first queued packet, if there is one, go
    // out through B.
    socket.S = false;
    ArrayList queue = socket.X;
    if ((!queue.isEmpty()) && (!socket.S))
    {
      socket.B((sd.d_2)queue.remove(0));
    }
  }
  
  /**
   * Runs the loader on an executor that has at most one thread, built by the
   * EmojiCompatInitializer factory. With a 15-second keep-alive and core timeout allowed, that
   * thread ends after 15 idle seconds.
   */
  @Override
  public void F(y7_2 loader)
  {
    s6.a_2 threadFactory = new s6.a_2("EmojiCompatInitializer");
    

    ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
    



    executor.allowCoreThreadTimeOut(true);
    
    executor.execute(new ac.g_2(this, loader, executor, 11));
  }
  
  @Override
  public k1.p_2 p(long playTime, k1.p_2 initialValue, k1.p_2 targetValue, k1.p_2 initialVelocity)
  {
    k1.p_2 result = ((c0_2)this.delegate).p(playTime, initialValue, targetValue, initialVelocity);
    return result;
  }
  
  @Override
  public boolean a()
  {
    return false;
  }
  
  /**
   * Reached through LocationCallbackStub.notifyEnd, where delegate is that stub. The result is
   * ignored and the holder is released.
   */
  @Override
  public void q(Object result)
  {
    ((LocationCallbackStub)this.delegate).callback.release();
  }
  
  @Override
  public long c(k1.p_2 initialValue, k1.p_2 targetValue, k1.p_2 initialVelocity)
  {
    long duration = ((c0_2)this.delegate).c(initialValue, targetValue, initialVelocity);
    return duration;
  }
  
  /**
   * An "open" packet moves the socket from OPENING to OPEN and emits "open". A "close" packet sets
   * CLOSED, emits "close" and returns false. Every other packet, including "open", is also emitted
   * as "packet" and returns true.
   */
  public boolean handlePacket(od.b_2 packet)
  {
    nd.f_2 socket = (nd.f_2)this.delegate;
    if ((socket.X == md.o_2.OPENING) && ("open".equals(packet.a)))
    {
      socket.X = md.o_2.OPEN;
      socket.g = true;
      socket.q("open");
    }
    if ("close".equals(packet.a))
    {
      socket.X = md.o_2.CLOSED;
      socket.q("close");
      return false;
    }
    socket.q("packet", packet);
    
    return true;
  }
  
  public void clearPending()
  {
    ((ta.n_2)((kd.g_2)this.delegate).d).l(null);
  }
  
  public void drawRectangle(float left, float top, float right, float bottom, int op)
  {
    j7_2 scope = (j7_2)this.delegate;
    
    scope.h().q(left, top, right, bottom, op);
  }
  
  /**
   * Classifies the failure, logs it when the call has a request, and then always reports the type
   * and message to the native request.
   */
  public void handleRequestFailure(Call call, Exception exception)
  {
    String message = "Error processing the request";
    // Falls back to a generic message when the exception has none.
    if (exception.getMessage() != null) {
      message = exception.getMessage();
    }
    // 0: connection error, 1: temporary error, 2: permanent error
    int failureType;
    // Network, protocol and TLS failures count as connection errors. InterruptedIOException, which
    // includes socket timeouts, counts as temporary. Anything else counts as permanent.
    if (((exception instanceof NoRouteToHostException)) || ((exception instanceof UnknownHostException)) || ((exception instanceof SocketException)) || ((exception instanceof ProtocolException)) || ((exception instanceof SSLException)))
    {
      failureType = 0;
    }
    else
    {
      if ((exception instanceof InterruptedIOException)) {
        failureType = 1;
      } else {
        failureType = 2;
      }
    }
    if ((call != null) && (call.request() != null))
    {
      call.request().url().toString();
      String severity = "connection";
      if (failureType == 1) {
        severity = "temporary";
      } else if (failureType == 2) {
        severity = "permanent";
      }
      // The log level is 4 for connection, 3 for temporary and 5 for permanent failures; an
      // UnknownHostException, for example, logs at level 4.
      ma.c0_2.a(failureType == 1 ? 3 : failureType == 0 ? 4 : 5, "Request failed due to a " + severity + " error: " + message + " ");
    }
    

    ((NativeHttpRequest)this.delegate).handleFailure(failureType, message);
  }
  
  @Override
  public p0_2 m()
  {
    return (r1_2)this.delegate;
  }
  
  /**
   * Ignores the index and returns the same kind-3 spec for every position.
   */
  @Override
  public g0_2 get(int index)
  {
    k1.i0_2 spec = (k1.i0_2)this.delegate;
    
    return spec;
  }
  
  /**
   * Starts a snap fling from the given offset, using a k1.e_2 state built from zero and the
   * initial velocity plus the stored decay spec. A COROUTINE_SUSPENDED marker is returned
   * unchanged so the caller can suspend.
   */
  @Override
  public Object o(f1_2 scope, Float offset, Float velocity, bh.c_2 onRemaining, q1.j continuation)
  {
    float initialOffset = offset.floatValue();float initialVelocity = velocity.floatValue();
    k1.a0_2 decaySpec = (k1.a0_2)this.delegate;
    


    Object result = SnapFlingBehaviorKt.a(scope, initialOffset, k1.e_2.b(0.0F, initialVelocity, 28), decaySpec, onRemaining, continuation);
    if (result == sg.a_2.COROUTINE_SUSPENDED) {
      return result;
    }
    return (q1.a_2)result;
  }
  
  @Override
  public k1_2 r()
  {
    l1_2 config = (l1_2)this.delegate;
    
    return config;
  }
  
  /**
   * Shrinks the scope's size by the insets and shifts the transform by left and top. A 100x80 size
   * with left 10, right 20, top 5 and bottom 15 becomes 70x60. A negative width or height throws
   * before anything is changed.
   */
  public void resize(float left, float top, float right, float bottom)
  {
    j7_2 scope = (j7_2)this.delegate;
    o3.y transform = scope.h();
    long size = w5_2.a(n3.k_2.d(scope.r()) - (right + left), n3.k_2.b(scope.r()) - (bottom + top));
    

    if ((n3.k_2.d(size) >= 0.0F) && (n3.k_2.b(size) >= 0.0F))
    {
      scope.B(size);
      transform.r(left, top); return;
    }
    
    throw new IllegalArgumentException("Width and height must be greater than or equal to zero");
  }
  
  @Override
  public void onFailure(Call call, IOException exception)
  {
    handleRequestFailure(call, exception);
  }
  
  /**
   * Logs the status, reads the whole body into memory, and passes the code, the caching and
   * rate-limit headers, and the bytes to the native request.
   */
  @Override
  public void onResponse(Call call, Response response)
  {
    String reason;
    if (response.isSuccessful()) {
      ma.c0_2.a(2, "[HTTP] Request was successful (code = " + response.code() + ").");
    } else {
      reason = "No additional information";
      if (!TextUtils.isEmpty(response.message())) {
        reason = response.message();
      }
      ma.c0_2.a(3, "[HTTP] Request with response = " + response.code() + ": " + reason);
    }
    ResponseBody body = response.body();
    // A null body is only logged, and the native request gets no callback in that case.
    if (body == null)
    {
      ma.c0_2.a(6, "[HTTP] Received empty response body");
      return;
    }
    byte[] bytes;
    try
    {
      bytes = body.bytes();
    }
    catch (IOException exception)
    {
      handleRequestFailure(call, exception);
      return;
    }
    finally
    {
      response.close();
    }
    ((NativeHttpRequest)this.delegate).onResponse(response.code(), response.header("ETag"), response.header("Last-Modified"), response.header("Cache-Control"), response.header("Expires"), response.header("Retry-After"), response.header("x-rate-limit-reset"), bytes);
  }
  
  /**
   * Translates to the pivot, rotates, and translates back, which keeps the pivot fixed. Leaving
   * out either translation would rotate about a different point.
   */
  public void rotateAround(long pivot, float degrees)
  {
    o3.y transform = ((j7_2)this.delegate).h();
    transform.r(n3.e_2.e(pivot), n3.e_2.f(pivot));
    


    transform.c(degrees);
    transform.r(-n3.e_2.e(pivot), -n3.e_2.f(pivot));
  }
  
  /**
   * Uses the same translate, scale, translate-back order, so the pivot stays in place while
   * scaling.
   */
  public void scaleAround(float scaleX, float scaleY, long pivot)
  {
    o3.y transform = ((j7_2)this.delegate).h();
    transform.r(n3.e_2.e(pivot), n3.e_2.f(pivot));
    

    transform.a(scaleX, scaleY);
    transform.r(-n3.e_2.e(pivot), -n3.e_2.f(pivot));
  }
  
  public void translateBy(float dx, float dy)
  {
    ((j7_2)this.delegate).h().r(dx, dy);
  }
  
  /**
   * Only kind 2 passes the result to its i0_2 function; every other kind ignores it.
   */
  @Override
  public void f(Object result)
  {
    switch (this.kind)
    {
    case 2: 
      ((i0_2)this.delegate).invoke(result);
      return;
    default: 
      return;
    }
  }
  
  /**
   * Kind 9 forwards to the ActionMenuView's j0 callback when one is set. Other kinds treat
   * delegate as a Toolbar and notify each menu provider through t, unless a presenter exists and
   * its h() returns true.
   */
  @Override
  public void s(l.m_2 menu)
  {
    switch (this.kind)
    {
    case 9: 
    {
      MultiplexedHandler callback = ((ActionMenuView)this.delegate).j0;
      if (callback != null) {
        callback.s(menu);
      }
      return;
    }
    default: 
    {
      Toolbar toolbar = (Toolbar)this.delegate;
      m.k_2 presenter = toolbar.a.i0;
      if ((presenter == null) || (!presenter.h())) {
        for (y0_2 provider : (CopyOnWriteArrayList<y0_2>)toolbar.v0.g) {
          provider.a.t(menu);
        }
      }
      return;
    }
    }
  }
}
