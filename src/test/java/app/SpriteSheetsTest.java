/*
 * Runs nine sheet classes through one check. Each draws a tile of a 4 by 10 image onto a white 4
 * by 4 target, and the colour left at pixel (1,1) shows which tile, if any, was drawn.
 */
package app;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * Each sheet cuts an image into tiles stacked in one column, drops a partial tile at the foot
 * and draws nothing for an index outside its tiles.
 */
public class SpriteSheetsTest {

    private static final int RED = 0xFF0000;
    private static final int BLUE = 0x0000FF;

    /**
     * Lets every sheet class, whatever its drawing method is called, be driven by the same check
     * through a lambda.
     */
    interface Sheet {
        void draw(Image image, int index, Graphics g);
    }

    private Image image;

    @Before
    public void twoTilesAndAPartOne() {
        // Emulator.start only launches the MIDlet when MainMidlet.instance is still null, so
        // calling it before each test costs nothing after the first.
        Emulator.start();
        // tiles of 4 by 4: red, blue, then 2 rows that make no tile
        image = Image.createImage(4, 10);
        Graphics g = image.getGraphics();
        g.setColor(RED);
        g.fillRect(0, 0, 4, 4);
        g.setColor(BLUE);
        // Blue fills rows 4 to 9, so a tile at index 2 would start at row 8 with only 2 rows;
        // drawing it would paint blue at (1,1).
        g.fillRect(0, 4, 4, 6);
    }

    /**
     * Clears a fresh target to white, lets the sheet draw on it, and masks off the alpha byte so
     * the pixel compares to the 24-bit constants; white means nothing was drawn.
     */
    private int drawn(Sheet sheet, int index) {
        Image target = Image.createImage(4, 4);
        Graphics g = target.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 4, 4);
        sheet.draw(image, index, target.getGraphics());
        int[] pixel = new int[1];
        // getRGB here reads a 1 by 1 region at x 1, y 1 into pixel[0].
        target.getRGB(pixel, 0, 1, 1, 1, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    private void check(Sheet sheet) {
        assertEquals(BLUE, drawn(sheet, 1));
        assertEquals(RED, drawn(sheet, 0));
        // Index 2 lies past the last whole tile and -1 lies before the first, so both must leave
        // the target white.
        assertEquals(0xFFFFFF, drawn(sheet, 2));
        assertEquals(0xFFFFFF, drawn(sheet, -1));
    }

    private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

    @Test
    public void everySheetDrawsItsWholeTilesOnly() {
        check((im, i, g) -> new app.constants.TileSheet(im, 4, 4).drawCell(i, 0, 0, 0, TOP_LEFT, g));
        check((im, i, g) -> new app.task.TileSheet(im, 4, 4).drawTile(i, 0, 0, 0, TOP_LEFT, g));
        check((im, i, g) -> new app.text.ImageTiles(im, 4, 4).drawCell(i, 0, 0, 0, TOP_LEFT, g));
        check((im, i, g) -> new app.worker.TileSheet(im, 4, 4).drawCell(i, 0, 0, 0, TOP_LEFT, g));
        check((im, i, g) -> new e.SpriteSheet(im, 4, 4).draw(i, 0, 0, 0, TOP_LEFT, g));
        check((im, i, g) -> new game.SpriteSheet(im, 4, 4).drawFrame(i, 0, 0, 0, TOP_LEFT, g));
        check((im, i, g) -> new graphics.SpriteSheet(im, 4, 4).drawFrame(i, 0, 0, 0, TOP_LEFT, g));
        check((im, i, g) -> new render.CellSheet(im, 4, 4).drawCell(i, 0, 0, 0, TOP_LEFT, g));
        check((im, i, g) -> new util.SpriteSheet(im, 4, 4).drawCell(i, 0, 0, 0, TOP_LEFT, g));
    }
}
