/*
 * A single Runnable that carries many small tasks, selected by an integer kind fixed at
 * construction. run switches on kind and casts target and argument to the types that kind expects.
 * Kinds cover future completion (0, 7), a serial-executor worker that drains a queue (8), dispatch
 * followed by scheduling the next step (4), IPC connection and request timeouts (28 and the
 * default branch), and engine, socket and polling-transport events (9 to 27). A few kinds hand off
 * UI and worker results. Each caller must pass target and argument of the types its kind casts to,
 * or run fails with a ClassCastException.
 */
package app.concurrent;

import app.compose.runtime.RequestTimeoutException;

import app.connect.TimeoutTask;

import app.adapter.Ack;
import app.adapter.Connection;
import app.adapter.Engine;
import app.adapter.EngineState;
import app.adapter.Listener;
import app.adapter.ListenerHandle;
import app.adapter.Socket;
import app.adapter.TimeoutAction;
import app.adapter.TimerHolder;
import app.adapter.TransportListener;
import app.adapter.TypedAdapter;

import app.core.CarRepository;
import app.core.MultiHandler;
import app.core.Transition2;

import app.core2.KeyUtil;

import app.ui.hierarchy.AnimationSetup;
import app.ui.hierarchy.ViewUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.f0_2;

import app.task.Acceptor;
import app.task.SendTask;

import app.tracking.Tracker;

import app.work.ForegroundWorker;
import app.work.NotificationUpdater;
import app.work.TaskDispatcher;
import app.work.UpdateTask;

import app.settable.Failure;
import app.settable.SettableFuture;

import app.completer.Completer;

import app.executor.SerialExecutor;
import app.executor.WorkerState;

import app.sink.ByteSink;

import app.dispatch.CacheEntry;
import app.dispatch.DisposableHandle;

import location.MultiplexedHandler;

import app.text.Callback2;

import app.transport.EngineSocket;
import app.transport.OpenTask;
import app.transport.ReadyState;
import app.transport.Transport;
import app.transport.TransportError;

import app.event.Event;

import app.polling.PollCallback;
import app.polling.PollingBase;
import app.polling.WebSocketTransport;
import app.polling.XhrRequest;
import app.polling.XhrTransport;
import app.polling.Owner;

import app.packet.Base64Tables;
import app.packet.Packet;
import app.packet.PacketCodec;

import app.ipc.ConnectTask;
import app.ipc.IpcClient;
import app.ipc.Request;

import app.frame.Frame;

import app.worker.ForegroundInfo;

import app.scheduler.Scheduler;

import app.registry.Registry;
import app.registry.Session;

import app.future.ObservableFuture;

import app.entry.EntryFactory;

import app.events.EventBus;
import app.emitter.EventListener;

import io.buffer.ByteString;

import java.net.URI;
import java.util.ArrayDeque;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch of run and of toString. Values 0 to 28 have their own cases, and any
     * other value takes the default request-timeout branch.
     */
    public final int kind;
    /**
     * Kind-specific input, and the only field that changes after construction. For kind 8 it holds
     * the runnable currently being run, or null between tasks, which toString reports.
     */
    public Object argument;
    /**
     * The object the task acts on, such as the executor, future wrapper, transport, socket or
     * client, depending on kind.
     */
    public final Object target;

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return TaskRunnable.class.getSimpleName() + "," + ((Priority) this.target);
            case 8:
                Runnable runnable = (Runnable) this.argument;
                if (runnable != null) {
                    // argument is non-null only while drainQueue is running a task, so the running
                    // task is reported in preference to the executor state.
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                return "SequentialExecutorWorker{state=" + ((SerialExecutor) this.target).state + "}";
            default:
                return super.toString();
        }
    }

    public TaskRunnable(Object argument, int kind, Object target) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Sets the same fields as the first constructor, but target comes first in the parameter
     * order.
     */
    public TaskRunnable(Object target, boolean flag, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Worker for a SerialExecutor. argument starts null and is filled by drainQueue.
     */
    public TaskRunnable(SerialExecutor serialExecutor) {
        this.kind = 8;
        this.target = serialExecutor;
    }

    /**
     * Kind 6: only the view and the animator are kept, for run to prepare and start.
     */
    public TaskRunnable(View view, AnimationSetup animationSetup, Transition2 transition2, ValueAnimator valueAnimator) {
        this.kind = 6;
        this.argument = view;
        this.target = valueAnimator;
    }

    /**
     * Kind 4. The finally block calls scheduleNext under the dispatcher's lock whether the target
     * returns or throws, so a failing task still lets the dispatcher move on.
     */
    private final void runThenRelease() {
        try {
            ((Runnable) this.target).run();
        } finally {
            TaskDispatcher taskDispatcher = (TaskDispatcher) this.argument;
            synchronized (taskDispatcher.lock) {
                ((TaskDispatcher) this.argument).scheduleNext();
            }
        }
    }

    /**
     * Kind 28: target is the binder and argument is the client. All work happens while holding the
     * client's monitor, so other code synchronized on the client never sees a partly updated
     * state.
     */
    private final void onServiceConnected() {
        IBinder iBinder = (IBinder) this.target;
        IpcClient ipcClient = (IpcClient) this.argument;
        synchronized (ipcClient) {
            if (iBinder != null) {
                try {
                    // Building the MultiHandler can throw RemoteException. In that case the client
                    // is failed with the exception's message, and no state change or connect task
                    // follows.
                    ipcClient.service = new MultiHandler(iBinder);
                }
                catch (RemoteException remoteException) {
                    ipcClient.fail(remoteException.getMessage());
                    return;
                }
                ipcClient.state = 2;
                ConnectTask connectTask = new ConnectTask(ipcClient, 1);
                ((ScheduledExecutorService) ipcClient.pool.executor).execute(connectTask);
                return;
            }
            // A null binder fails the client with a fixed message.
            ipcClient.fail("Null service connection");
        }
    }

    /**
     * Runs queued tasks one after another on the current thread until the queue is empty. Only the
     * first pass checks the state. If the executor is already RUNNING, the call returns at once;
     * otherwise it bumps taskCount and claims RUNNING under the queue lock, so two drains started
     * here never work the same queue together.
     */
    public void drainQueue() {
        boolean started = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SerialExecutor) this.target).queue;
                synchronized (queue) {
                    if (!started) {
                        SerialExecutor serialExecutor = (SerialExecutor) this.target;
                        if (serialExecutor.state == WorkerState.RUNNING) {
                            return;
                        }
                        serialExecutor.taskCount += 1L;
                        serialExecutor.state = WorkerState.RUNNING;
                        started = true;
                    }
                    // Polling happens under the queue lock. An empty queue sets IDLE before the
                    // lock is released, so code that checks the state under the same lock
                    // afterwards sees IDLE.
                    this.argument = (Runnable) queue.poll();
                    if (this.argument == null) {
                        ((SerialExecutor) this.target).state = WorkerState.IDLE;
                        return;
                    }
                }
                // Clears the interrupt flag before each task, so an interrupt raised during one
                // task does not reach the next. The flags are ORed together and restored once, in
                // the outer finally.
                interrupted |= Thread.interrupted();
                // A RuntimeException from a task is logged and the loop moves on to the next task.
                // An Error escapes drainQueue and is handled in run.
                try {
                    ((Runnable) this.argument).run();
                }
                catch (RuntimeException runtimeException) {
                    SerialExecutor.LOGGER.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.argument, runtimeException);
                }
                finally {
                    // Cleared after every task, success or not, so toString stops reporting it as
                    // running.
                    this.argument = null;
                }
            }
        }
        finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Default branch, used by every kind outside 0 to 28: times out a request. Under the
            // client's monitor, the request is looked up by its id. If it is still pending, it is
            // removed, failed with a RequestTimeoutException, and sweep is called. If it is
            // already gone from the map, nothing happens.
            default: {
                Request request = (Request) this.target;
                IpcClient ipcClient = (IpcClient) this.argument;
                int requestId = request.requestId;
                synchronized (ipcClient) {
                    SparseArray requests = ipcClient.requests;
                    Request pending = (Request) requests.get(requestId);
                    if (pending != null) {
                        // Capacity is the digit count plus the 20 characters of the fixed prefix;
                        // for request 42 that is 2 + 20 = 22.
                        int length = String.valueOf(requestId).length() + 20;
                        Log.w("MessengerIpcClient", new StringBuilder(length).append("Timing out request: ").append(requestId).toString());
                        requests.remove(requestId);
                        pending.fail(new RequestTimeoutException("Timed out waiting for response", null));
                        ipcClient.sweep();
                    }
                }
                return;
            }
            case 28: {
                this.onServiceConnected();
                return;
            }
            case 27: {
                // Kind 27: wraps the exception in a TransportError and emits it as an error event
                // on the owner's emitter.
                EventBus emitter = ((Owner) this.target).emitter;
                Object[] args = new Object[1];
                Exception exception = (Exception) this.argument;
                Logger logger = WebSocketTransport.LOGGER;
                args[0] = new TransportError("websocket error", exception);
                emitter.emit("error", args);
                return;
            }
            case 26: {
                // Kind 26: binary data becomes a message packet holding the raw bytes, emitted as
                // a packet event.
                EventBus emitter = ((Owner) this.target).emitter;
                Object[] args = new Object[1];
                byte[] bytes = ((ByteString) this.argument).toBytes();
                Logger logger = WebSocketTransport.LOGGER;
                ByteSink byteSink = PacketCodec.BYTE_SINK;
                args[0] = new Packet(bytes, "message");
                emitter.emit("packet", args);
                return;
            }
            case 25: {
                // Kind 25: text data is decoded by PacketCodec before being emitted as a packet
                // event.
                EventBus emitter = ((Owner) this.target).emitter;
                Object[] args = new Object[1];
                String data = (String) this.argument;
                Logger logger = WebSocketTransport.LOGGER;
                args[0] = PacketCodec.decode(data);
                emitter.emit("packet", args);
                return;
            }
            case 24: {
                // Kind 24: headers are emitted first. The transport is then marked OPEN and
                // writable before the open event, so open listeners already see it ready to write.
                WebSocketTransport webSocketTransport = ((Owner) this.target).emitter;
                webSocketTransport.emit("responseHeaders", (Map) this.argument);
                webSocketTransport.readyState = ReadyState.OPEN;
                webSocketTransport.writable = true;
                webSocketTransport.emit("open");
                return;
            }
            case 23: {
                // Kind 23: the exception is taken from the first argument only if there is one and
                // it is an Exception; otherwise the TransportError carries null.
                Exception exception = null;
                Object[] objectArray = (Object[]) this.argument;
                if (objectArray.length > 0) {
                    Object first = objectArray[0];
                    if (first instanceof Exception) {
                        exception = (Exception) first;
                    }
                }
                EventBus events = ((XhrRequest) this.target).events;
                Logger logger = XhrTransport.LOGGER;
                events.emit("error", new TransportError("xhr poll error", exception));
                return;
            }
            case 22: {
                // Kind 22 handles one poll response. The text is split into segments, and each
                // segment is decoded and passed to the handler until a noop packet appears or
                // handlePacket returns false. Null or empty data counts as a single noop.
                Object[] objectArray = (Object[]) this.argument;
                Object first = objectArray.length > 0 ? objectArray[0] : null;
                XhrTransport pollingTransport = ((XhrRequest) this.target).events;
                String string2 = (String) first;
                Logger logger = PollingBase.LOGGER;
                if (logger.isLoggable(Level.FINE)) {
                    logger.fine("polling got data " + string2);
                }
                MultiplexedHandler multiplexedHandler = new MultiplexedHandler(12, pollingTransport);
                Packet noop = PacketCodec.NOOP;
                if (string2 != null && string2.length() != 0) {
                    // Segments are separated by the U+001E character. A segment starting with 'b'
                    // is decoded from base64 here; any other segment goes through PacketCodec.
                    for (String string3 : string2.split(String.valueOf('\u001e'))) {
                        Packet packet;
                        if (string3 == null) {
                            packet = noop;
                        } else if (string3.charAt(0) == 'b') {
                            // Binary payloads arrive base64-encoded after a leading 'b'
                            byte[] input = string3.substring(1).getBytes();
                            int length = input.length;
                            // Upper bound on decoded bytes: every four characters give at most
                            // three bytes, so 8 characters allow 6 bytes. The array is trimmed at
                            // the end if fewer bytes are written.
                            int capacity = length * 3 / 4;
                            byte[] output = new byte[capacity];
                            int[] table = Base64Tables.DECODE;
                            int position = 0;
                            // state counts the codes collected in the current group (0 to 3).
                            // State 4 means a -2 code arrived after two codes, so a second -2 is
                            // required. State 5 means the group is closed and only -1 codes may
                            // follow.
                            int state = 0;
                            int value = 0;
                            int outputLength = 0;
                            boolean valid = true;
                            while (position < length) {
                                if (state == 0) {
                                    // Fast path: four valid characters at a time
                                    while (position + 4 <= length) {
                                        value = table[input[position] & 0xff] << 18
                                                | table[input[position + 1] & 0xff] << 12
                                                | table[input[position + 2] & 0xff] << 6
                                                | table[input[position + 3] & 0xff];
                                        if (value < 0) {
                                            break;
                                        }
                                        output[outputLength + 2] = (byte) value;
                                        output[outputLength + 1] = (byte) (value >> 8);
                                        output[outputLength] = (byte) (value >> 16);
                                        outputLength += 3;
                                        position += 4;
                                    }
                                    if (position >= length) {
                                        break;
                                    }
                                }
                                // Slow path, one character at a time. A -1 code is skipped in
                                // every state. Which other codes are accepted depends on the
                                // state, and anything else marks the input invalid.
                                int code = table[input[position] & 0xff];
                                position++;
                                if (state == 0) {
                                    if (code >= 0) {
                                        state++;
                                        value = code;
                                    } else if (code != -1) {
                                        valid = false;
                                        break;
                                    }
                                } else if (state == 1) {
                                    if (code >= 0) {
                                        state++;
                                        value = value << 6 | code;
                                    } else if (code != -1) {
                                        valid = false;
                                        break;
                                    }
                                } else if (state == 2) {
                                    if (code >= 0) {
                                        state++;
                                        value = value << 6 | code;
                                    } else if (code == -2) {
                                        // After two codes, value holds 12 bits; shifting right by
                                        // 4 keeps the top 8 as the single byte of this group.
                                        output[outputLength] = (byte) (value >> 4);
                                        outputLength++;
                                        state = 4;
                                    } else if (code != -1) {
                                        valid = false;
                                        break;
                                    }
                                } else if (state == 3) {
                                    if (code >= 0) {
                                        value = value << 6 | code;
                                        output[outputLength + 2] = (byte) value;
                                        output[outputLength + 1] = (byte) (value >> 8);
                                        output[outputLength] = (byte) (value >> 16);
                                        outputLength += 3;
                                        state = 0;
                                    } else if (code == -2) {
                                        // Three codes give 18 bits; shifts of 10 and 2 yield the
                                        // top two bytes, and the last 2 bits are dropped.
                                        output[outputLength + 1] = (byte) (value >> 2);
                                        output[outputLength] = (byte) (value >> 10);
                                        outputLength += 2;
                                        state = 5;
                                    } else if (code != -1) {
                                        valid = false;
                                        break;
                                    }
                                } else if (state == 4) {
                                    if (code == -2) {
                                        state++;
                                    } else if (code != -1) {
                                        valid = false;
                                        break;
                                    }
                                } else if (state == 5) {
                                    if (code != -1) {
                                        valid = false;
                                        break;
                                    }
                                }
                            }
                            if (valid) {
                                // At the end of input, a lone code (state 1) or a group still
                                // waiting for its second -2 (state 4) is invalid. States 2 and 3
                                // flush one or two bytes, as a -2 code would have.
                                if (state == 1 || state == 4) {
                                    valid = false;
                                } else if (state == 2) {
                                    output[outputLength] = (byte) (value >> 4);
                                    outputLength++;
                                } else if (state == 3) {
                                    output[outputLength] = (byte) (value >> 10);
                                    output[outputLength + 1] = (byte) (value >> 2);
                                    outputLength += 2;
                                }
                            }
                            if (!valid) {
                                throw new IllegalArgumentException("bad base-64");
                            }
                            // Example: 8 characters ending in two -2 codes allow 6 bytes but write
                            // only 3 + 1 = 4, so a 4-byte copy replaces the buffer.
                            if (outputLength != capacity) {
                                byte[] trimmed = new byte[outputLength];
                                System.arraycopy(output, 0, trimmed, 0, outputLength);
                                output = trimmed;
                            }
                            packet = new Packet(output, "message");
                        } else {
                            packet = PacketCodec.decode(string3);
                        }
                        // A noop packet stops the loop after being handled, so later segments of
                        // the same response are ignored.
                        if (noop.type.equals(packet.type) && ((String) noop.data).equals(packet.data)) {
                            multiplexedHandler.handlePacket(noop);
                            break;
                        }
                        // A false result from the handler also ends processing of this response.
                        if (!multiplexedHandler.handlePacket(packet)) {
                            break;
                        }
                    }
                } else {
                    multiplexedHandler.handlePacket(noop);
                }
                // A CLOSED transport gets no pollComplete event and no new poll. In any other
                // state, polling is cleared and pollComplete is emitted, but a new poll starts
                // only while the transport is OPEN.
                if (pollingTransport.readyState != ReadyState.CLOSED) {
                    pollingTransport.polling = false;
                    pollingTransport.emit("pollComplete");
                    if (pollingTransport.readyState == ReadyState.OPEN) {
                        pollingTransport.doPoll();
                    } else if (logger.isLoggable(Level.FINE)) {
                        logger.fine("ignoring poll - transport state '" + pollingTransport.readyState + "'");
                    }
                }
                return;
            }
            case 21: {
                // Kind 21: same as kind 23, but reported as a post error on the request's events.
                Exception exception = null;
                Object[] objectArray = (Object[]) this.argument;
                if (objectArray.length > 0) {
                    Object first = objectArray[0];
                    if (first instanceof Exception) {
                        exception = (Exception) first;
                    }
                }
                EventBus events = ((XhrRequest) this.target).events;
                Logger logger = XhrTransport.LOGGER;
                events.emit("error", new TransportError("xhr post error", exception));
                return;
            }
            // Kind 20: forwards the first argument as the responseHeaders event, so the argument
            // array must not be empty.
            case 20: {
                ((XhrRequest) this.target).events.emit("responseHeaders", ((Object[]) this.argument)[0]);
                return;
            }
            case 19: {
                // Kind 19 pauses the transport. onPaused (kind 18) runs at once if the transport
                // is neither polling nor unwritable. Otherwise it is handed to callbacks on
                // pollComplete, drain, or both. The one-element array is shared by those callbacks
                // and counts how many waits were set up.
                PollingBase transport = (PollingBase) this.target;
                transport.readyState = ReadyState.PAUSED;
                TaskRunnable onPaused = new TaskRunnable(this, false, transport, 18);
                boolean polling = transport.polling;
                if (!polling && transport.writable) {
                    onPaused.run();
                } else {
                    int[] nArray = new int[]{0};
                    if (polling) {
                        PollingBase.LOGGER.fine("we are currently polling - waiting to pause");
                        ++nArray[0];
                        transport.subscribe("pollComplete", new PollCallback(nArray, onPaused, 0));
                    }
                    if (!transport.writable) {
                        PollingBase.LOGGER.fine("we are currently writing - waiting to pause");
                        ++nArray[0];
                        transport.subscribe("drain", new PollCallback(nArray, onPaused, 1));
                    }
                }
                return;
            }
            case 18: {
                // Kind 18: target is the kind-19 runnable, whose argument must be an f0_2. That
                // f0_2 is run once the transport is marked PAUSED.
                PollingBase.LOGGER.fine("paused");
                ((PollingBase) this.argument).readyState = ReadyState.PAUSED;
                ((f0_2) ((TaskRunnable) this.target).argument).run();
                return;
            }
            case 17: {
                ((DisposableHandle) this.argument).dispatch((Event) this.target);
                return;
            }
            case 16: {
                // Kind 16: writing is refused with a RuntimeException unless the transport is
                // OPEN.
                Transport transport = (Transport) this.target;
                if (transport.readyState != ReadyState.OPEN) {
                    throw new RuntimeException("Transport not open");
                }
                transport.write((Packet[]) this.argument);
                return;
            }
            case 15: {
                // Kind 15: only the first listener in the array is used, subscribed to both
                // upgrade and upgradeError.
                EventBus eventBus = (EngineSocket) this.argument;
                EventListener[] listeners = (EventListener[]) this.target;
                eventBus.subscribe("upgrade", listeners[0]);
                eventBus.subscribe("upgradeError", listeners[0]);
                return;
            }
            case 14: {
                // Kinds 14 and 13 wrap raw bytes or text as a message packet and pass it to the
                // socket's onPacket.
                EngineSocket engineSocket = (EngineSocket) this.target;
                byte[] data = (byte[]) this.argument;
                engineSocket.onPacket(new Packet(data, "message"));
                return;
            }
            case 13: {
                EngineSocket engineSocket = (EngineSocket) this.target;
                String data = (String) this.argument;
                engineSocket.onPacket(new Packet(data, "message"));
                return;
            }
            // Kind 12: dispatches the packet through the handle.
            case 12: {
                ((DisposableHandle) this.target).dispatch((app.dispatch.Packet) this.argument);
                return;
            }
            case 11: {
                Object[] objectArray = (Object[]) this.argument;
                // Kind 11 sends an acknowledgement at most once. The shared boolean in ack.args
                // flips on the first run, and later runs do nothing.
                Ack ack = (Ack) this.target;
                boolean[] done = ack.args;
                if (!done[0]) {
                    done[0] = true;
                    Logger logger = Socket.LOGGER;
                    if (logger.isLoggable(Level.FINE)) {
                        // An empty argument array is logged as null.
                        Object[] logged = null;
                        if (objectArray.length != 0) {
                            logged = objectArray;
                        }
                        logger.fine(String.format("sending ack %s", logged));
                    }
                    // Each argument is appended to a JSON array, which is sent as a Frame carrying
                    // the ack's id.
                    JSONArray jsonArray = new JSONArray();
                    for (Object item : objectArray) {
                        jsonArray.put(item);
                    }
                    Frame frame = new Frame(3, jsonArray);
                    frame.id = ack.id;
                    ack.socket.sendPacket(frame);
                }
                return;
            }
            case 10: {
                // Kind 10: a trailing Ack is split off from the arguments, so [a, b, ack] becomes
                // args [a, b] with ack passed separately. Without one, ack stays null and all
                // arguments are sent.
                Object[] objectArray = (Object[]) this.argument;
                int n = objectArray.length - 1;
                Ack ack = null;
                if (objectArray.length > 0 && objectArray[n] instanceof Ack) {
                    Object[] trimmed = new Object[n];
                    for (int i = 0; i < n; i++) {
                        trimmed[i] = objectArray[i];
                    }
                    ack = (Ack) objectArray[n];
                    objectArray = trimmed;
                }
                Socket socket = (Socket) this.target;
                Scheduler.execute(new SendTask(socket, objectArray, ack));
                return;
            }
            case 9: {
                // Kind 9 opens the engine's connection unless it is already OPEN or OPENING.
                // Because OPENING is set before any listener or task is scheduled, a second run
                // during an attempt does nothing.
                Engine engine = (Engine) this.target;
                URI uri = engine.uri;
                LinkedList linkedList = engine.pendingTasks;
                Logger logger = Engine.LOGGER;
                Level level = Level.FINE;
                if (logger.isLoggable(level)) {
                    logger.fine("readyState " + engine.readyState);
                }
                EngineState readyState = engine.readyState;
                if (readyState != EngineState.OPEN) {
                    EngineState opening = EngineState.OPENING;
                    if (readyState != opening) {
                        if (logger.isLoggable(level)) {
                            logger.fine("opening " + uri);
                        }
                        Connection connection = new Connection(uri, engine.options);
                        engine.connection = connection;
                        engine.readyState = opening;
                        engine.reconnecting = false;
                        // Transport, open and error listeners go on the new connection. The open
                        // and error handles are kept in pendingTasks, along with any timer.
                        connection.on("transport", new TransportListener(engine, 0));
                        Listener openListener = new Listener(this, engine, 0);
                        connection.on("open", openListener);
                        ListenerHandle openHandle = new ListenerHandle(connection, "open", openListener);
                        Listener errorListener = new Listener(this, engine, 1);
                        connection.on("error", errorListener);
                        ListenerHandle errorHandle = new ListenerHandle(connection, "error", errorListener);
                        long timeout = engine.timeout;
                        TimeoutTask timeoutTask = new TimeoutTask(timeout, openHandle, connection);
                        // A timeout of 0 runs the timeout task right away through the Scheduler
                        // and takes no further step here. A positive timeout also schedules that
                        // task on a Timer after that many milliseconds and keeps the timer in
                        // pendingTasks. A negative timeout sets no timer. In both non-zero cases,
                        // the handles are queued and an OpenTask is scheduled for the connection.
                        if (timeout == 0L) {
                            Scheduler.execute(timeoutTask);
                        } else {
                            if (timeout > 0L) {
                                logger.fine(String.format("connection attempt will timeout after %d", timeout));
                                Timer timer = new Timer();
                                timer.schedule(new TimeoutAction(0, timeoutTask), timeout);
                                linkedList.add(new TimerHolder(timer, 0));
                            }
                            linkedList.add(openHandle);
                            linkedList.add(errorHandle);
                            Connection current = engine.connection;
                            Scheduler.execute(new OpenTask(current, 5));
                        }
                    }
                }
                return;
            }
            case 8: {
                try {
                    // Kind 8. An Error escaping drainQueue would leave the executor marked
                    // RUNNING, so the state is reset to IDLE under the queue lock before
                    // rethrowing. Without this, later drains would return at once and queued tasks
                    // would never run.
                    this.drainQueue();
                    return;
                }
                catch (Error error) {
                    synchronized (((SerialExecutor) this.target).queue) {
                        ((SerialExecutor) this.target).state = WorkerState.IDLE;
                    }
                    throw error;
                }
            }
            case 7: {
                try {
                    // Kind 7 copies the outcome of the input future to the completer. A value is
                    // set, cancellation cancels the target without interrupting, and a failure
                    // passes on the unwrapped cause. Nothing is set when the completer is null,
                    // and the input reference is dropped in every case.
                    CompleterFuture completerFuture = (TransformFuture) this.target;
                    Object result = Futures.getUninterruptibly((ObservableFuture) this.argument);
                    Completer completer = completerFuture.completer;
                    if (completer != null) {
                        completer.set(result);
                    }
                }
                catch (CancellationException cancellationException) {
                    ((TransformFuture) this.target).cancel(false);
                }
                catch (ExecutionException executionException) {
                    CompleterFuture completerFuture = (TransformFuture) this.target;
                    Throwable cause = executionException.getCause();
                    Completer completer = completerFuture.completer;
                    if (completer != null) {
                        completer.setException(cause);
                    }
                }
                finally {
                    ((TransformFuture) this.target).inputFuture = null;
                }
                return;
            }
            // Kind 6: the view is prepared before the animator starts.
            case 6: {
                ViewUtils.prepare((View) this.argument);
                ((ValueAnimator) this.target).start();
                return;
            }
            case 5: {
                // Kind 5 does nothing once the worker's future holds a Failure. Otherwise it reads
                // the ForegroundInfo from the argument future, requires it to be non-null, and
                // runs an UpdateTask on the updater's executor. The worker's future then follows
                // the new SettableFuture. Any throwable, including the missing-info check and
                // failures of get, becomes the worker future's exception.
                if (!(((ForegroundWorker) this.target).future.value instanceof Failure)) {
                    try {
                        ForegroundInfo foregroundInfo = (ForegroundInfo) ((SettableFuture) this.argument).get();
                        if (foregroundInfo == null) {
                            String message = "Worker was marked important (" + ((ForegroundWorker) this.target).foregroundInfo.notificationId
                                    + ") but did not provide ForegroundInfo";
                            throw new IllegalStateException(message);
                        }
                        app.worker.Logger.get().info(ForegroundWorker.TAG, "Updating notification for " + ((ForegroundWorker) this.target).foregroundInfo.notificationId);
                        ForegroundWorker worker = (ForegroundWorker) this.target;
                        SettableFuture future = worker.future;
                        NotificationUpdater notificationUpdater = worker.notificationUpdater;
                        Context context = worker.context;
                        UUID uUID = worker.params.config.id;
                        SettableFuture settableFuture = new SettableFuture();
                        notificationUpdater.taskExecutor.execute(new UpdateTask(notificationUpdater, settableFuture, uUID, foregroundInfo, context));
                        future.setFuture(settableFuture);
                    }
                    catch (Throwable throwable) {
                        ((ForegroundWorker) this.target).future.setException(throwable);
                    }
                }
                return;
            }
            case 4: {
                this.runThenRelease();
                return;
            }
            case 3: {
                // Kind 3 reads the session's car under the registry lock and only then takes the
                // tracker lock, so the two locks are never held together here. A car is stored
                // only if it exists and is valid, under the same key in both entries and pending.
                Registry registry = ((Tracker) this.target).owner.registry;
                String id = (String) this.argument;
                CarRepository car = null;
                Object registryLock = registry.lock;
                synchronized (registryLock) {
                    Session session = registry.findSession(id);
                    if (session != null) {
                        car = session.car;
                    }
                }
                if (car != null && car.isValid()) {
                    Object trackerLock = ((Tracker) this.target).lock;
                    synchronized (trackerLock) {
                        ((Tracker) this.target).entries.put(KeyUtil.keyOf(car), car);
                        Tracker tracker = (Tracker) this.target;
                        CacheEntry cacheEntry = EntryFactory.create(tracker.resolver, car, tracker.settings.uid, tracker);
                        ((Tracker) this.target).pending.put(KeyUtil.keyOf(car), cacheEntry);
                    }
                }
                return;
            }
            // Kind 2: passes target to the acceptor.
            case 2: {
                ((Acceptor) this.argument).accept(this.target);
                return;
            }
            case 1: {
                // Kind 1: delivers the typeface to the adapter's callback; nothing happens if no
                // callback is set.
                TypedAdapter typedAdapter = (TypedAdapter) this.argument;
                Typeface typeface = (Typeface) this.target;
                Callback2 callback = (Callback2) typedAdapter.target;
                if (callback != null) {
                    callback.onResult(typeface);
                }
                return;
            }
            case 0: {
                // Kind 0 reports a finished future to the Priority. An ExecutionException is
                // unwrapped to its cause, or passed whole when the cause is null. A
                // RuntimeException or Error from getDone goes to onFailure as it is.
                Priority priority = (Priority) this.target;
                Object value;
                try {
                    value = Futures.getDone((Future) this.argument);
                }
                catch (ExecutionException executionException) {
                    Throwable cause = executionException.getCause();
                    if (cause == null) {
                        priority.onFailure(executionException);
                        return;
                    }
                    priority.onFailure(cause);
                    return;
                }
                catch (RuntimeException | Error throwable) {
                    priority.onFailure(throwable);
                    return;
                }
                // onSuccess is called outside the try, so an exception it throws propagates
                // instead of being routed to onFailure.
                priority.onSuccess(value);
                return;
            }
        }
    }
}
