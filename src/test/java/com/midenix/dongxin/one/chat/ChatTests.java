/*
 * Helpers shared by the chat tests. json, post and send act as the other user's app over HTTP with
 * that user's token. connect opens that user's push socket and collects what it receives. startApp
 * brings up the signed-in user's IM service the way the home screen does. open reaches the chat
 * screen through the app's own intent helper. list renders every adapter row and reads its text,
 * which awaitList and the tests match against. Every address comes from NetWorkConstants, so it
 * follows what TestServer.start stored.
 */
package com.midenix.dongxin.one.chat;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyup.utils.UserPreference;
import com.midenix.dongxin.R;
import com.midenix.dongxin.TestServer;
import com.midenix.dongxin.dao.DatabaseHelper;
import com.midenix.dongxin.net.NetWorkConstants;
import com.midenix.dongxin.one.home.OneHomeActivity;
import com.midenix.dongxin.server.StandInServer;
import com.midenix.dongxin.service.IMService;
import com.midenix.dongxin.util.IntentUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the chat tests share: another user's app against the stand-in (requests and push
 * connection), the app's IM connection as the home screen starts it, and the chat screen.
 */
public final class ChatTests {

    /**
     * Arguments alternate key and value: json("a", 1, "b", "x") gives {"a":1,"b":"x"}. Keys must
     * be Strings, and an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    public static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    /** A request to the stand-in as the user with this token. */
    public static JSONObject post(String token, String path, Object params) throws Exception {
        // The URL uses the current host preference, so a test that points host elsewhere redirects
        // these calls too. Each call gets a new OkHttpClient, which keeps these requests out of
        // the app's dispatcher that settle waits on.
        Request request = new Request.Builder().url(NetWorkConstants.host() + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(params))).build();
        // Runs synchronously on the test thread. A failed connection or a body that is not JSON
        // throws.
        return JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    public static JSONObject send(String token, String to, String text) throws Exception {
        return post(token, NetWorkConstants.URL_SEND_MESSAGE, json("receiveId", to, "message", text, "typeId", "10001"));
    }

    /** Another user's push connection: what it gets goes to inbox and is acknowledged. */
    public static Socket connect(String token, List<JSONObject> inbox) throws Exception {
        IO.Options opts = new IO.Options();
        // forceNew gives every call its own connection instead of a shared cached one. Allowing
        // only the websocket transport skips polling.
        opts.forceNew = true;
        opts.transports = new String[]{WebSocket.NAME};
        Socket socket = IO.socket(NetWorkConstants.imHost() + "?token=" + token, opts);
        // Runs on the socket's thread, so the inbox must tolerate writes from another thread. The
        // last argument is the server's acknowledgement callback, and calling it confirms
        // delivery.
        socket.on("message", args -> {
            inbox.add(JSON.parseObject(args[0].toString()));
            ((Ack) args[args.length - 1]).call();
        });
        return socket.connect();
    }

    /** The home screen of the signed-in user starts the IM service, which connects. */
    public static void startApp(StandInServer server) throws Exception {
        TestServer.launch(OneHomeActivity.class, null);
        // Robolectric records started services without running them, so the intent the home screen
        // started is taken and the service is created and started by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(IMService.class, service).create().startCommand(0, 1);
        String me = UserPreference.getUserId();
        // Waits until the server counts the user online, so later pushes reach the app.
        TestServer.await(() -> server.isOnline(me));
    }

    /** Opens the chat with a user the way the app does, and waits for its history. */
    public static ActivityController<OneChatNewActivity> open(String userId, String nickname) throws Exception {
        IntentUtils.toChat(RuntimeEnvironment.getApplication(), userId, null, nickname, null);
        // toChat only asks the context to start the activity. Robolectric records that intent and
        // it is launched here, so the screen gets the same extras as in the app.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<OneChatNewActivity> controller = TestServer.launch(OneChatNewActivity.class, intent);
        // messages stays null until the history has loaded.
        TestServer.await(() -> controller.get().messages != null);
        return controller;
    }

    /** The rows the chat list shows. */
    public static String list(OneChatNewActivity chat) {
        // Idling first applies pending list updates before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = chat.findViewById(R.id.chat_listview);
        ListAdapter adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is built new with no convertView, so rows scrolled out of view are
            // included. A null or empty adapter gives an empty string.
            text.append(TestServer.screenText(adapter.getView(i, null, list)));
        }
        return text.toString();
    }

    public static void awaitList(OneChatNewActivity chat, String text) throws Exception {
        TestServer.await(() -> list(chat).contains(text));
    }

    /** Types into the input box and clicks send. */
    public static void type(OneChatNewActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input_et)).setText(text);
        // Setting the text and clicking send goes through the screen's own send path, including
        // any checks it makes.
        chat.findViewById(R.id.chat_input_send_btn).performClick();
    }

    public static long count(String table, String where, String... args) {
        // Counts rows straight from the app's database. where may be null to count every row.
        return DatabaseUtils.queryNumEntries(DatabaseHelper.db(), table, where, args);
    }
}
