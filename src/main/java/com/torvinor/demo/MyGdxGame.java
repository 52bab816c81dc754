/*
 * Shows a full-window splash logo that fades in, holds, then fades out before handing over to
 * mainscreen. The fade is driven by time, which moves a fixed 0.02 per frame rather than by
 * elapsed seconds, so at 60 frames per second the fade-in takes about 50 frames. The hold lasts
 * until time passes 3, and the fade-out lasts until time drops below 0.
 */
package com.torvinor.demo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class MyGdxGame extends Game {
	SpriteBatch batch;
	Sprite logo;
	float time,alpha,dir,w,h;
	boolean end;
	@Override
	public void create () {
		batch = new SpriteBatch();
		w=Gdx.graphics.getWidth();
		h=Gdx.graphics.getHeight();
		logo=new Sprite(new Texture("logo.png"));
		logo.setSize(w,h);
		time=0;
		dir=0.02f;
		alpha=time;
	}

	@Override
	public void render () {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Splash logo: fade in, hold, then fade out and switch to the main screen
		if(!end){
		if (time>=0)
			time+=dir;
		if(time>3)
			dir=-0.02f;
		if (time>1)
			alpha=1f;
		if (time<1)
			alpha=time;
		if (time<0){
			// After the switch, the logo is still drawn every frame but at alpha 0, and
			// super.render then draws the new screen, which clears the buffer itself.
			setScreen(new mainscreen());
            end=true;
            alpha=0;
        }
		}



		batch.begin();
		logo.draw(batch,alpha);
		batch.end();


		super.render();
	}

	@Override
	public void dispose () {
		super.dispose();
		if (screen != null)
			screen.dispose();
		batch.dispose();
		logo.getTexture().dispose();
	}
}
