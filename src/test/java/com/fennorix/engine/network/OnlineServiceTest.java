package com.fennorix.engine.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fennorix.engine.network.OnlineService.SERVER;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.core.net.HttpHelper;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.engine.tween.MessageCallback;
import com.fennorix.platform.media.RecordStore;
import com.fennorix.platform.media.ResourceLoader;
import com.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {
    private final String saved = HttpHelper.server;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<Object> answers = new ArrayList<>();
    private HttpServer server;
    // records what the resource update reports
    private final MessageCallback recorder = new MessageCallback() {
        @Override public void onMessage(String msg) { answers.add("message " + msg); }
        @Override public void onText(int done, int total, int left, int top, String url) { }
        @Override public void onDone() { answers.add("done"); }
        @Override public void dispose() { }
    };
    // the file that the resource update names under res/ of the service
    private String update = SERVER + "res/characters/text.bin";
    private ActivityController<GameActivity> controller;
    private GameEngine engine;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/offlinegame_web/")) {
                requests.add(path + " " + form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            byte[] body = (path.endsWith("/resource/update") ? update : "ok")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.endsWith("/missing") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HttpHelper.server = "http://127.0.0.1:" + server.getAddress().getPort();
        // the record folder is made when the record store is first opened in this test's files folder
        RecordStore.reset();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        HttpHelper.server = saved;
        server.stop(0);
    }

    private OnlineService startGame() {
        StandInGraphics.enabled = true;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        ((StandInGraphics) Gdx.graphics).drawFrame();
        engine = EngineFacade.getInstance();
        return engine.getNetAddin();
    }

    @Test
    public void playerNameAndSaveKeySurviveARestart() {
        OnlineService first = startGame();
        String key = engine.getPlayerUUID();
        assertTrue(key, key.matches("[0-9a-f-]{36}#\\d+"));
        engine.setPlayerName("Ann");
        controller.pause().stop().destroy();

        assertTrue(startGame() != first);
        assertEquals("Ann", engine.getPlayerName());
        assertEquals(key, engine.getPlayerUUID());
    }

    @Test
    public void requestsReachTheServerWithThePlayersParameters() {
        OnlineService online = startGame();
        online.setPlayerName("Ann");
        String player = "name=Ann, packageName=com.game, ";
        String uuid = "uuid=" + online.getSaveKey();
        online.submitScore("best", "120", (code, message) -> answers.add(code + " " + message));
        online.postTag("level", "3");
        online.requestProtocol("news", answers::add);
        online.requestProtocol("missing", answers::add);
        assertEquals(List.of(
                "/offlinegame_web/ranking/upload id=best, " + player + "score=120, " + uuid,
                "/offlinegame_web/statistics " + player + "tag=level, " + uuid + ", value=3",
                "/offlinegame_web/news " + player + uuid,
                "/offlinegame_web/missing " + player + uuid), requests);
        assertEquals("1 ok", answers.get(0));
        assertEquals("ok", answers.get(1));
        assertNull(answers.get(2));
    }

    @Test
    public void resourceUpdateTakesThePlaceOfTheAssetAtItsPath() {
        OnlineService online = startGame();
        assertEquals(0, ResourceLoader.readBytes("characters/text.bin").length); // the shipped, empty asset
        online.load(recorder);
        assertEquals(List.of("done"), answers);
        assertEquals("ok", new String(ResourceLoader.readBytes("characters/text.bin"), StandardCharsets.UTF_8));
    }

    @Test
    public void aResourceUpdateThatLeadsOutOfTheInternalFolderIsRefused() {
        OnlineService online = startGame();
        update = SERVER + "res/../outside.bin";
        online.load(recorder);
        assertEquals(List.of("message error"), answers);
        assertTrue(!ResourceLoader.getAppFile("../outside.bin").exists());
    }

    @Test
    public void theRankingPageCarriesTheWholeSaveKey() {
        OnlineService online = startGame();
        online.openScorePage("best");
        String url = shadowOf(controller.get()).getNextStartedActivity().getDataString();
        assertEquals(SERVER + "ranking/view?id=best&uuid=" + online.getSaveKey().replace("#", "%23"), url);
    }

    private static String form(String body) {
        String[] fields = URLDecoder.decode(body, StandardCharsets.UTF_8).split("&");
        Arrays.sort(fields);
        return String.join(", ", fields);
    }
}
