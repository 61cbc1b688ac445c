package app.worker;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileSheet {
    private Image sheetImage;
    private int label;
    private int depth;
    private int cellCount;
    private int[] description;
    private int counter;

    /**
     * Construtor do TileSheet.
     * Realiza o "fatiamento" vertical da imagem baseado na altura da célula informada.
     *
     * @param image Imagem original (sprite), com as células empilhadas verticalmente
     * @param label Largura da célula
     * @param depth Altura da célula
     */
    public TileSheet(Image image, int label, int depth) {
        this.sheetImage = image;
        this.label = label;
        this.depth = depth;

        // cellCount holds the sheet height in pixels, not a number of cells.
        this.cellCount = image.getHeight();

        // Integer division drops any leftover rows shorter than one cell. A 100-pixel sheet with
        // depth 16 gives 6 cells, and a depth of zero throws ArithmeticException.
        this.counter = cellCount / depth;

        this.description = new int[counter];


        for (int i = 0; i < counter; i++) {
            // Each entry is the top y of its cell: depth 16 puts cell 3 at y = 48.
            description[i] = i * depth;
        }
    }

    /**
     * Desenha uma célula específica na tela.
     *
     * @param index     Índice da célula a ser desenhada (valor absoluto: 0, 1, 2...)
     * @param x         Posição X na tela
     * @param y         Posição Y na tela
     * @param transform Transformação aplicada à região
     * @param anchor    Ponto de ancoragem
     * @param g         Contexto gráfico (Graphics)
     */
    public final void drawCell(int index, int x, int y, int transform, int anchor, Graphics g) {
        // Validação de segurança simples
        if (index >= 0 && index < counter) {
            // Recorta a célula 'index' da imagem e desenha
            g.drawRegion(this.sheetImage, 0, description[index], label,
                    depth, transform, x, y, anchor);
        }
    }
}
