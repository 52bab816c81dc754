/*
 * Builds a two-page scene2d menu from one texture atlas. The left page lists eight rows, each a
 * picture with a detail button beside it; the right page sits one screen width to the side and
 * shows a large picture above a detail panel. Both pages share one group, so opening a row slides
 * that group left by w while a three-button bar drops in from above the top edge, and back
 * reverses both moves. Every drag handler writes the same fields on this screen.
 */
package com.torvinor.demo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Array;

public class mainscreen implements Screen {
    Stage stage;
    int choose;
    /**
     * group holds both pages and the title; buttons holds the top bar.
     */
    Group group,buttons;
    /**
     * Parallel lists: index i of each is one row, and the drag code keeps their y values equal.
     */
    Array<Image> pics;
    Array<Image> more;
    TextureAtlas at;
    /**
     * True while the detail page is showing; it keeps repeated taps from sliding the group twice.
     */
    boolean buttonsdown;
    Image title,sidepic,back,whats,facebook,details;
    float uptime,w,h;
    /**
     * dragfromy is the touch-down y read by every drag handler; dragcount counts drag events since
     * the last touch-up and separates taps from drags.
     */
    float xs,ys,dragfromy,dragfromtop,dif,dragcount;

    @Override
    public void show() {

        w=Gdx.graphics.getWidth();
        h=Gdx.graphics.getHeight();
        // Must load before any Image is built, since every actor here takes its region from it.
        at =new TextureAtlas("at.pack");
        stage=new Stage();
        more=new Array<>();
        pics=new Array<>();
        group=new Group();
        // Call order is row order from the top; positioning_pics places row i by its index.
        addpic("aa");
        addpic("bb");
        addpic("cc");
        addpic("dd");
        addpic("ee");
        addpic("ff");
        addpic("gg");
        addpic("hh");


       // The right page starts at x=w, just past the list, with its top under the title strip;
       // details sits one square below it.
       sidepic=new Image(at.findRegion("bb"));
        sidepic.setSize(w,w);
        sidepic.setPosition(w,h-w/4 -w);
        group.addActor(sidepic);

        details=new Image(at.findRegion("more"));
        details.setSize(w,w);
        details.setPosition(w,h-w/4 -w*2);
        group.addActor(details);

        back=new Image(at.findRegion("back"));
        back.setSize(w/4,w/4);
        // The bar waits at y=h, just off the top of the screen, until a row is opened and it moves
        // down by w/4.
        back.setPosition(0,h);

        whats=new Image(at.findRegion("whats"));
        whats.setSize(w/4,w/4);
        whats.setPosition(w/2,h);

        facebook=new Image(at.findRegion("facebook"));
        facebook.setSize(w/4,w/4);
        facebook.setPosition(3*w/4,h);

        buttons=new Group();
        buttons.addActor(back);
        buttons.addActor(whats);
        buttons.addActor(facebook);
        uptime=0;
        // Needs sidepic, details and the three buttons to exist already, because it attaches
        // listeners to them.
        positioning_pics();
        stage.addActor(group);
        Gdx.input.setInputProcessor(stage);
        stage.addActor(buttons);
        addtitle();
        // Must run last, because it fades whatever is a direct child of the stage at this point.
        initiate();
    }

    private void initiate() {
        // Only the stage's direct children, group and buttons, are faded; their children draw with
        // the parent's alpha.
        for (int i=0;i<stage.getActors().size;i++){
            stage.getActors().get(i).setColor(1,1,1,0);
        }
        for(int i=0;i<stage.getActors().size;i++){
            stage.getActors().get(i).addAction(Actions.fadeIn(2));
        }
    }

    private void addtitle() {
        title=new Image(at.findRegion("title"));
        // Twice the screen width, so the strip spans both pages as the group slides.
        title.setSize(2*w,w/4);
        title.setPosition(0,h-w/4);
        group.addActor(title);
    }

    private void addpic(String pic_name) {
        // Both images are w/2 square, forming the right and left halves of one row.
        more.add(new Image(at.findRegion("more")));
        more.peek().setSize(w/2,w/2);
        group.addActor(more.peek());
        pics.add(new Image(at.findRegion(pic_name)));
        pics.peek().setSize(w/2,w/2);
        group.addActor(pics.peek());
        // Passes the atlas name so that this row's detail button can show the same picture on the
        // right page.
        addmorelisteners(pic_name,more.peek());


    }

    @Override
    public void render(float delta) {
        if(uptime<0.9f) {
            uptime += 0.01f;
        }else
            uptime= 1f;
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        stage.draw();
        stage.act();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // The atlas owns the textures behind every Image here, so disposing it frees all of them.
        stage.dispose();
        at.dispose();
    }

    private void positioning_pics() {
        for (int i=0;i<pics.size;i++){
            // With w=480 and h=800, row 0 sits at y=440 and row 7 at y=-1240, off screen.
            more.get(i).setPosition(w/2,h-w/4-(i+1)*w/2);
            pics.get(i).setPosition(0,h-w/4-(i+1)*w/2);

            pics.get(i).addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    xs = x;
                    ys = y;
                    dragfromy = y;
                    dragfromtop=pics.get(0).getY();
                    return true;
                }

                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    dragcount ++;
                    // x and y are local to the touched actor, which moves by dif on each event, so
                    // dif is the change since the last event; dragfromy is set only on touch-down.
                    dif=y-dragfromy;
                    // The scroll step applies when the first row is at or above its top place less
                    // 1, or the last row is at or below y=0. The snaps below keep the list within
                    // those limits.
                    if (pics.get(0).getY()>= h-w/4 -w/2 -1 || pics.peek().getY()<=0) {
                            for (int a = 0; a < pics.size; a++) {
                                pics.get(a).setY(pics.get(a).getY() + dif);
                                more.get(a).setY(pics.get(a).getY());
                            }
                    }

                    // Top limit: if row 0 drops below its layout y, every row snaps to its layout
                    // y minus 1, which still passes the move test above.
                    if (pics.get(0).getY()< h-w/4 -w/2+1){
                        for (int a=0;a<pics.size;a++){
                            pics.get(a).setY(h-w/4 -(a+1)*w/2-1);
                            more.get(a).setY(pics.get(a).getY());
                        }
                    }

                    // Bottom limit: once the last row rises above y=0, the rows are stacked up
                    // from the bottom edge; with eight rows and w=480, row 0 lands at 1680.
                    if (pics.peek().getY()>0){
                        for (int a=0;a<pics.size;a++){
                            pics.get(a).setY((pics.size-a-1)*w/2);
                            more.get(a).setY(pics.get(a).getY());
                        }
                    }
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    dragcount =0;
                }
            });

        }
        sidepic.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                xs=x;
                ys=y;
                dragfromy=y;
                dragfromtop=sidepic.getY();

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                dif=y-dragfromy;

                // Same scheme as the list: sidepic's top place is h-w/4-w, and the bottom limit
                // puts details at 0 and sidepic at w. With w=480 and h=800, sidepic scrolls
                // between 200 and 480.
                if (sidepic.getY()>= h-w/4 -w  -1  || details.getY()<=0 ) {
                    sidepic.setY(sidepic.getY() + dif);
                    details.setY(sidepic.getY()-w);
                }
                if(sidepic.getY()< h-w/4 - w  +1  ){
                    sidepic.setY(h-w/4 -w );
                    details.setY(sidepic.getY()-w);

                }

                if (details.getY()>0){
                    sidepic.setY(w);
                    details.setY(0);
                }
            }
        });
        // Dragging the lower panel runs the same scroll, so the right page moves from either
        // image.
        details.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                xs=x;
                ys=y;
                dragfromy=y;
                dragfromtop=sidepic.getY();

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                dif=y-dragfromy;

                if (sidepic.getY()>= h-w/4 -w  -1  || details.getY()<=0 ) {
                    sidepic.setY(sidepic.getY() + dif);
                    details.setY(sidepic.getY()-w);
                }
                if(sidepic.getY()< h-w/4 - w  +1  ){
                    sidepic.setY(h-w/4 -w );
                    details.setY(sidepic.getY()-w);

                }

                if (details.getY()>0){
                    sidepic.setY(w);
                    details.setY(0);
                }
            }

        });

        // Acts only when the detail page is open, undoing both moves made when it was opened.
        back.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (buttonsdown) {
                    buttons.addAction(Actions.moveBy(0,w/4,1, Interpolation.sine));
                    group.addAction(Actions.moveBy(w,0,1,Interpolation.sine));
                    buttonsdown=false;
                }
            }
        });

        // Each share button opens a fixed external web address through the platform's net module.
        whats.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://www.whatsapp.com/android");
                super.clicked(event, x, y);
            }
        });

        facebook.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI("https://www.facebook.com");
                super.clicked(event, x, y);
            }
        });

    }

    public void addmorelisteners(String name,Image image){
        image.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Shows the tapped row's picture on the right page by looking up the same atlas
                // region name.
                sidepic.setDrawable(new SpriteDrawable(new Sprite(at.findRegion(name))));
                super.clicked(event, x, y);
            }
        });

        image.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                xs=x;
                ys=y;
                dragfromy=y;
                dragfromtop=more.get(0).getY();
                // Each touch resets the right page to its top scroll place, so a newly chosen
                // picture starts unscrolled.
                sidepic.setY(h-w/4-w);
                details.setY(sidepic.getY()-w);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A short touch (not a drag) slides over to the detail view
                if (dragcount <6 && !buttonsdown) {
                    group.addAction(Actions.moveBy(-w,0,1, Interpolation.sine));
                    buttons.addAction(Actions.moveBy(0,-w/4,1,Interpolation.sine));
                    buttonsdown=true;
                }
                dragcount =0;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                dragcount++;
                dif=y-dragfromy;

                // Mirrors the picture drag handler, so touching either column scrolls both within
                // the same limits.
                if (more.get(0).getY()>= h-w/4 -w/2 -1 || more.peek().getY()<=0) {
                    for (int a = 0; a < more.size; a++) {
                        more.get(a).setPosition(w/2,more.get(a).getY() + dif);
                        pics.get(a).setY(more.get(a).getY());
                    }
                }

                if (more.get(0).getY()< h-w/4 -w/2+1){
                    for (int a=0;a<more.size;a++){
                        more.get(a).setY(h-w/4 - (a+1)*w/2-1);
                        pics.get(a).setY(more.get(a).getY());
                    }
                }

                if (more.peek().getY()>0){
                    for (int a=0;a<more.size;a++){
                        more.get(a).setY((more.size-a-1)*w/2);
                        pics.get(a).setY(more.get(a).getY());
                    }
                }
            }
        });
    }

}
