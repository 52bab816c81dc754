/*
 * Runs the real game under JUnit without a display: most Gdx statics are replaced with Mockito
 * mocks, and the GL mock hands out texture and shader ids and reports successful compiles so that
 * create() can load the assets. Each test first renders the splash until the game sets a
 * mainscreen. It then sends touch events straight to that screen's stage and steps main.render at
 * a fixed 1/60 s. Finally it reads actor positions and colours to check layout, scrolling, opening
 * a row and the link buttons.
 */
package com.torvinor.demo;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.nio.IntBuffer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.stubbing.Answer;

/** Drives the game as the program does, with mocks standing for the renderer and the device. */
class GameTest {
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh game and fresh mocks,
     * and main is set only by toMain.
     */
    final MyGdxGame game = new MyGdxGame();
    final Net net = mock(Net.class);
    final GL20 gl = mock(GL20.class);
    mainscreen main;

    @BeforeEach
    void start() {
        // Native libraries are loaded before create(), and files are read from the real file
        // system so the game loads its actual assets.
        GdxNativesLoader.load();
        Gdx.files = new Lwjgl3Files();
        Gdx.app = mock(Application.class);
        Gdx.input = mock(Input.class);
        Gdx.net = net;
        Gdx.graphics = mock(Graphics.class);
        // Window and back buffer both report 480 by 800, and every frame lasts 1/60 s, so the
        // frame counts below convert to time at 60 frames a second.
        when(Gdx.graphics.getWidth()).thenReturn(480);
        when(Gdx.graphics.getBackBufferWidth()).thenReturn(480);
        when(Gdx.graphics.getHeight()).thenReturn(800);
        when(Gdx.graphics.getBackBufferHeight()).thenReturn(800);
        when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
        // Two texture ids are handed out, 1 then 2, and the dispose test checks that both are
        // deleted.
        when(gl.glGenTexture()).thenReturn(1, 2);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into slot 0 of the status buffer, so the compile and link checks read success
        // and shader programs build without a driver.
        Answer<Void> ok = i -> { i.<IntBuffer>getArgument(2).put(0, 1); return null; };
        doAnswer(ok).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(ok).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        game.create();
    }

    /**
     * Renders the splash frame by frame until the game sets a screen, then keeps it as main; the
     * cast fails if that screen is not a mainscreen.
     */
    void toMain() {
        while (game.getScreen() == null) game.render();
        main = (mainscreen) game.getScreen();
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) main.render(1 / 60f);
    }

    /** Touches the actor's centre, moves the finger up by dy in the given number of moves, and lifts it. */
    void drag(Actor a, float dy, int moves) {
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        // Stage y grows upward while touch y grows downward, so y is flipped against the 800 pixel
        // height. For dy 300 in 6 moves the finger rises 50 pixels per move and lifts exactly dy
        // above its start.
        int x = (int) p.x, y = (int) (800 - p.y);
        main.stage.touchDown(x, y, 0, 0);
        for (int i = 1; i <= moves; i++) main.stage.touchDragged(x, (int) (y - dy * i / moves), 0);
        main.stage.touchUp(x, (int) (y - dy), 0, 0);
    }

    /**
     * A tap with no drag on the row's more actor, then 70 frames, about 1.2 s, for the slide to
     * finish.
     */
    void openRow(int row) {
        drag(main.more.get(row), 0, 0);
        frames(70);
    }

    /**
     * Rows are 240 apart and each more actor shares its picture's y; with row0 at 440, row 7 sits
     * at 440 - 7 * 240 = -1240.
     */
    void assertRows(float row0) {
        for (int i = 0; i < 8; i++) {
            assertEquals(row0 - 240 * i, main.pics.get(i).getY(), 0.01f);
            assertEquals(main.pics.get(i).getY(), main.more.get(i).getY());
        }
    }

    @Test
    void splashFadesInHoldsAndOutBeforeTheMainScreen() {
        int frame = 0, opaque = 0;
        float last = 0;
        while (game.getScreen() == null) {
            // Fails instead of looping forever if the splash never hands over within 400 frames.
            assertTrue(frame < 400);
            game.render();
            frame++;
            if (opaque == 0 && game.alpha == 1) opaque = frame;
            if (frame == 200) assertEquals(1, game.alpha);
            // From frame 260 until the handover, the alpha must fall on every frame.
            if (frame > 260 && game.getScreen() == null) assertTrue(game.alpha < last);
            last = game.alpha;
        }
        // At 60 frames a second the fade-in takes about 50 frames and the whole splash about 300,
        // roughly five seconds.
        assertTrue(opaque >= 49 && opaque <= 52, "opaque at frame " + opaque);
        assertTrue(frame >= 295 && frame <= 305, "main screen at frame " + frame);
        assertInstanceOf(mainscreen.class, game.getScreen());
    }

    @Test
    void mainScreenShowsTitleAndEightRowsThenFadesIn() {
        toMain();
        assertEquals(8, main.pics.size);
        assertEquals(8, main.more.size);
        assertRows(440);
        assertEquals(240, main.more.get(7).getX());
        assertEquals(680, main.title.getY());
        assertTrue(main.group.getColor().a < 0.1f && main.buttons.getColor().a < 0.1f);
        frames(125);
        assertEquals(1, main.group.getColor().a);
        assertEquals(1, main.buttons.getColor().a);
        game.dispose();
        // Program id 1 is deleted twice because the mock gives every program that id.
        verify(gl).glDeleteTexture(1);
        verify(gl).glDeleteTexture(2);
        verify(gl, times(2)).glDeleteProgram(1);
    }

    @Test
    void draggingAPictureOrMoreScrollsTheRowsWithinBounds() {
        toMain();
        // Dragging up by 300 lifts row 0 from 440 to 740. Longer drags stop at 1680, where row 7
        // reaches y 0, and downward drags stop at 439.
        drag(main.pics.get(0), 300, 6);
        assertRows(740);
        drag(main.pics.get(1), 2000, 40);
        assertRows(1680);
        drag(main.pics.get(7), -3000, 60);
        assertRows(439);
        drag(main.more.get(0), 2000, 40);
        assertRows(1680);
        drag(main.more.get(7), -3000, 60);
        assertRows(439);
    }

    @Test
    void aShortTapOnMoreOpensThatRowButADragDoesNot() {
        toMain();
        // A 60 pixel drag on a more actor counts as scrolling, so after 70 frames the list has not
        // moved.
        drag(main.more.get(1), 60, 6);
        frames(70);
        assertEquals(0, main.group.getX(), 0.01f);
        assertEquals(0, main.buttons.getY(), 0.01f);
        openRow(2);
        // Row 2 opens with atlas region cc as its picture, the list slides one screen width left,
        // and the buttons move down by 120.
        Sprite shown = ((SpriteDrawable) main.sidepic.getDrawable()).getSprite();
        TextureRegion cc = main.at.findRegion("cc");
        assertEquals(cc.getRegionX(), shown.getRegionX());
        assertEquals(cc.getRegionY(), shown.getRegionY());
        assertEquals(-480, main.group.getX(), 0.01f);
        assertEquals(-120, main.buttons.getY(), 0.01f);
    }

    @Test
    void draggingTheDetailPageScrollsItWithinBounds() {
        toMain();
        openRow(0);
        // Picture and details move together, 480 apart. A 100 pixel drag takes the picture from
        // 200 to 300, and the limits are 480 and 200 for the picture and 0 and -280 for the
        // details.
        drag(main.sidepic, 100, 4);
        assertEquals(300, main.sidepic.getY(), 0.01f);
        assertEquals(-180, main.details.getY(), 0.01f);
        drag(main.details, 1000, 20);
        assertEquals(480, main.sidepic.getY());
        assertEquals(0, main.details.getY());
        drag(main.details, -1000, 20);
        assertEquals(200, main.sidepic.getY());
        assertEquals(-280, main.details.getY());
    }

    @Test
    void backReturnsToTheListOnlyFromTheDetailPage() {
        toMain();
        openRow(0);
        // Two taps before any frame runs must still leave the list at its start and not move it
        // past it.
        drag(main.back, 0, 0);
        drag(main.back, 0, 0);
        frames(70);
        assertEquals(0, main.group.getX(), 0.01f);
        assertEquals(0, main.buttons.getY(), 0.01f);
    }

    @Test
    void whatsAppAndFacebookOpenTheirAddresses() {
        toMain();
        openRow(0);
        // Each tap must pass its address to Gdx.net, where the mock records the call.
        drag(main.whats, 0, 0);
        verify(net).openURI("https://www.whatsapp.com/android");
        drag(main.facebook, 0, 0);
        verify(net).openURI("https://www.facebook.com");
    }
}
