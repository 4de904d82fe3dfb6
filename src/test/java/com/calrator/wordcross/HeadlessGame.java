package com.calrator.wordcross;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.calrator.wordcross.grid.ColorCounter;
import com.calrator.wordcross.grid.LetterTile;
import com.calrator.wordcross.grid.Word;
import com.calrator.wordcross.grid.WordGrid;
import com.calrator.wordcross.model.GameMode;
import com.calrator.wordcross.screens.BaseScreen;
import com.calrator.wordcross.screens.GameSettings;
import com.calrator.wordcross.screens.LevelState;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs the real GameApp on libGDX's headless backend: a GL20 that draws nothing, a 480x800 screen,
 * sounds that record each play, a recording PlatformServices and a preferences directory of its own.
 * The game loop runs on its own thread; {@link #call} runs code there and waits.
 */
public final class HeadlessGame implements ApplicationListener {
    public final Platform platform = new Platform();
    public final GameApp game = new GameApp(platform);
    public final File prefsDir;
    /** File name of every sound played, in order ("click.ogg"). */
    public final List<String> played = Collections.synchronizedList(new ArrayList<>());
    private final CountDownLatch ended = new CountDownLatch(1);
    private final HeadlessApplication app;
    private volatile Thread loop;
    private volatile Throwable failure;

    public HeadlessGame() {
        this(tempDir());
    }

    /** Starts a game whose preferences live in prefsDir (pass another game's to read its settings back). */
    public HeadlessGame(File prefsDir) {
        this.prefsDir = prefsDir;
        // A fresh process would start with these.
        GameSettings.mode = GameMode.CLASSIC;
        GameSettings.level = 0;
        GameSettings.puzzleIndex = 0;
        LevelState.setCurrentCategory(0);
        ColorCounter.setCount(0);
        StoreConfig.setEnabled(false);
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // The headless backend resolves the preferences directory against user.home.
        try {
            config.preferencesDirectory = Paths.get(System.getProperty("user.home")).toRealPath()
                    .relativize(prefsDir.toPath().toRealPath()).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        app = new HeadlessApplication(this, config);
    }

    private static File tempDir() {
        try {
            File dir = Files.createTempDirectory("wordcross-prefs").toFile();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                for (File f : dir.listFiles()) f.delete();
                dir.delete();
            }));
            return dir;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void create() {
        loop = Thread.currentThread();
        Gdx.gl = Gdx.gl20 = proxy(GL20.class, (p, m, a) -> {
            String n = m.getName();
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                int pname = (Integer) a[1];
                ((IntBuffer) a[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            return (n.startsWith("glGen") || n.startsWith("glCreate")) && m.getReturnType() == int.class ? 1 : zero(p, m, a);
        });
        Gdx.gl30 = null;
        MockGraphics real = (MockGraphics) Gdx.graphics;
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 480; }
            @Override public int getHeight() { return 800; }
            @Override public int getBackBufferWidth() { return 480; }
            @Override public int getBackBufferHeight() { return 800; }
            @Override public float getDeltaTime() { return real.getDeltaTime(); }
            @Override public long getFrameId() { return real.getFrameId(); }
        };
        Gdx.audio = proxy(Audio.class, (p, m, a) -> !m.getName().equals("newSound") ? zero(p, m, a)
                : proxy(Sound.class, (s, sm, sa) -> {
                    if (sm.getName().equals("play")) played.add(((FileHandle) a[0]).name());
                    return zero(s, sm, sa);
                }));
        guard(game::create);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler h) {
        return (T) Proxy.newProxyInstance(HeadlessGame.class.getClassLoader(), new Class<?>[]{type}, h);
    }

    /** What a method that does nothing answers: 0, false, "" or null (and identity for Object's methods). */
    private static Object zero(Object proxy, Method m, Object[] a) {
        Class<?> t = m.getReturnType();
        switch (m.getName()) {
            case "equals": return proxy == a[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "toString": return "stand-in " + m.getDeclaringClass().getSimpleName();
        }
        if (t == String.class) return "";
        return t.isPrimitive() && t != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(t, 1), 0) : null;
    }

    private void guard(Runnable r) {
        try {
            r.run();
        } catch (RuntimeException | Error e) {
            failure = e;
            throw e;
        }
    }

    @Override public void render() { guard(game::render); }
    @Override public void resize(int width, int height) { game.resize(width, height); }
    @Override public void pause() { game.pause(); }
    @Override public void resume() { game.resume(); }

    @Override
    public void dispose() {
        try {
            guard(game::dispose);
        } finally {
            ended.countDown();
        }
    }

    /** Runs c on the game thread between two frames and returns its answer; its exceptions and failed asserts come back here. */
    public <T> T call(Callable<T> c) {
        FutureTask<T> task = new FutureTask<>(c);
        if (Thread.currentThread() == loop) task.run();
        else app.postRunnable(task);
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (true) {
            try {
                return task.get(20, TimeUnit.MILLISECONDS);
            } catch (TimeoutException e) {
                if (failure != null) throw new AssertionError("the game loop failed", failure);
                if (ended.getCount() == 0 || System.nanoTime() > end) throw new AssertionError("the game loop did not answer");
            } catch (ExecutionException e) {
                Throwable t = e.getCause();
                if (t instanceof Error) throw (Error) t;
                if (t instanceof RuntimeException) throw (RuntimeException) t;
                throw new AssertionError(t);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void run(Runnable r) {
        call(() -> {
            r.run();
            return null;
        });
    }

    /** Lets at least n frames render. */
    public void frames(int n) {
        for (int i = 0; i < n; i++) run(() -> { });
    }

    /** Renders frames until cond holds on the game thread, failing after the given seconds. */
    public void waitUntil(String what, double seconds, Callable<Boolean> cond) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!call(cond)) {
            if (System.nanoTime() > end) fail("timed out waiting until " + what);
        }
    }

    public void waitHome() {
        waitUntil("the home screen shows", 15, () -> game.getHomeScreen() != null && game.getScreen() == game.getHomeScreen());
        frames(2);
    }

    /** Stage of the current screen (game thread). */
    public Stage stage() {
        return ((BaseScreen) game.getScreen()).getStage();
    }

    /** Ends the game loop and reports whether it ended and disposed the game within 5 s. */
    public boolean exit() {
        if (ended.getCount() > 0 && loop != null && loop.isAlive()) app.exit();
        return awaitEnd(5);
    }

    /** Whether the game loop ended (game disposed, loop thread gone) within the given seconds. */
    public boolean awaitEnd(double seconds) {
        try {
            return ended.await((long) (seconds * 1000), TimeUnit.MILLISECONDS) && joined(loop);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean joined(Thread t) throws InterruptedException {
        t.join(2000);
        return !t.isAlive();
    }

    // ---- input, always through the stage as a finger would give it (game thread) ----

    /** Touches down on the middle of the first actor, drags over the middles of the rest, lifts on the last. */
    public void drag(Actor... path) {
        run(() -> {
            for (int i = 0; i < path.length; i++) touchNow(i == 0 ? InputEvent.Type.touchDown : InputEvent.Type.touchDragged, path[i]);
            touchNow(InputEvent.Type.touchUp, path[path.length - 1]);
        });
    }

    /** One touch (down, dragged or up) on the middle of an actor, through its stage's input. */
    public void touch(InputEvent.Type type, Actor a) {
        run(() -> touchNow(type, a));
    }

    private static void touchNow(InputEvent.Type type, Actor a) {
        Stage stage = a.getStage();
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        if (type == InputEvent.Type.touchDown) {
            Actor hit = stage.hit(p.x, p.y, true);
            assertTrue("a touch on " + a + " lands on " + hit, hit != null && hit.isDescendantOf(a));
        }
        stage.stageToScreenCoordinates(p);
        if (type == InputEvent.Type.touchDown) stage.touchDown((int) p.x, (int) p.y, 0, 0);
        else if (type == InputEvent.Type.touchDragged) stage.touchDragged((int) p.x, (int) p.y, 0);
        else stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    public void tap(Actor a) {
        drag(a);
    }

    /** Clicks a button wherever it is drawn (dialogs slide in), by firing touch-down and touch-up at its middle. */
    public void click(Actor button) {
        run(() -> {
            for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
                InputEvent e = new InputEvent();
                e.setType(type);
                e.setStage(button.getStage());
                Vector2 v = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
                e.setStageX(v.x);
                e.setStageY(v.y);
                button.fire(e);
            }
        });
    }

    // ---- finding actors (game thread) ----

    /** Every actor of the type under root, depth first. */
    public static <T extends Actor> List<T> all(Group root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor a : root.getChildren()) {
            if (type.isInstance(a)) found.add(type.cast(a));
            if (a instanceof Group) found.addAll(all((Group) a, type));
        }
        return found;
    }

    /** The text buttons under root that read text. */
    public static List<TextButton> buttons(Group root, String text) {
        List<TextButton> found = new ArrayList<>();
        for (TextButton b : all(root, TextButton.class)) if (b.getText().toString().equals(text)) found.add(b);
        assertTrue("no button reads " + text, !found.isEmpty());
        return found;
    }

    public static TextButton button(Group root, String text) {
        return buttons(root, text).get(0);
    }

    /** The dialogs on the current screen's stage. */
    public List<Dialog> dialogs() {
        return all(stage().getRoot(), Dialog.class);
    }

    /** The one dialog on the current screen's stage (any thread). */
    public Dialog shown() {
        return call(() -> {
            List<Dialog> open = dialogs();
            assertTrue("dialogs on the stage: " + open, open.size() == 1);
            return open.get(0);
        });
    }

    /** Texts of the buttons a dialog offers ("video" for the image button). */
    public static List<String> offered(Dialog d) {
        List<String> texts = new ArrayList<>();
        for (Actor a : d.getButtonTable().getChildren())
            texts.add(a instanceof TextButton ? ((TextButton) a).getText().toString() : "video");
        return texts;
    }

    // ---- the puzzle (game thread unless said otherwise) ----

    /** Opens a puzzle the way the categories and level screens do, with the intro already seen (any thread). */
    public void openPuzzle(GameMode mode, int category, int level) {
        run(() -> {
            game.getPrefs().setToDoDialogShown(true);
            GameSettings.setMode(mode);
            LevelState.setCurrentCategory(category);
            GameSettings.setLevel(level);
            game.setScreen(game.getGameScreen());
        });
        frames(2);
    }

    public static LetterTile cell(WordGrid grid, int row, int column) {
        return grid.getCells().get(row * 11 + column);
    }

    public List<Word> words() {
        return all(game.getGameScreen().getWordListPanel(), Word.class);
    }

    /** The tiles a word was written on, from its stored row, column and direction, as WordPlacer.writeWord steps. */
    public static List<LetterTile> cellsOf(WordGrid grid, Word w) {
        double rad = Math.toRadians(w.getDirection().getDegrees());
        int dx = (int) Math.round(Math.cos(rad)), dy = (int) Math.round(Math.sin(rad));
        List<LetterTile> cells = new ArrayList<>();
        for (int i = 0; i < w.getGuess().length(); i++) {
            int row = w.getRow() + dy * i, col = w.getColumn() + dx * i;
            assertTrue(w.getGuess() + " runs off the grid at row " + row + ", column " + col, row >= 0 && row < 11 && col >= 0 && col < 11);
            cells.add(grid.getCells().get(row * 11 + col));
        }
        return cells;
    }

    /** Drags over every unsolved word, shortest first, so that no word's start solves a shorter one (any thread). */
    public void solveAll() {
        List<Word> words = call(this::words);
        words.sort(Comparator.comparingInt(w -> w.getGuess().length()));
        for (Word w : words) {
            if (call(w::isSolved)) continue;
            drag(call(() -> cellsOf(game.getGameScreen().getWordGrid(), w)).toArray(new Actor[0]));
        }
    }

    /** Records every call the game makes to its platform, as "name[arg, ...]". */
    public static final class Platform implements PlatformServices {
        public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
        public volatile boolean adReady;
        public volatile boolean rewardedShown;

        private void record(String name, Object... args) {
            calls.add(name + Arrays.toString(args));
        }

        public long count(String call) {
            synchronized (calls) {
                return calls.stream().filter(call::equals).count();
            }
        }

        @Override public void setBannerVisible(boolean isFullReload, boolean visible) { record("setBannerVisible", isFullReload, visible); }
        @Override public void reportLevelEnd(GameMode mode, int category, int level, int number) { record("reportLevelEnd", mode, category, level, number); }
        @Override public void openMoreGames() { record("openMoreGames"); }
        @Override public void reportLevelStart(GameMode mode, int category, int level, int number) { record("reportLevelStart", mode, category, level, number); }
        @Override public boolean isAdReady() { record("isAdReady"); return adReady; }
        @Override public void showInterstitial() { record("showInterstitial"); }
        @Override public void shareApp() { record("shareApp"); }
        @Override public void rateApp() { record("rateApp"); }
        @Override public void loadRewardVideo() { record("loadRewardVideo"); }
        @Override public boolean showRewardedAd(boolean forExtraTime) { record("showRewardedAd", forExtraTime); return rewardedShown; }
    }
}
