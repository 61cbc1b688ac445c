package app.worker;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileSheet {
    private Image sheetImage;
    private int cellWidth;
    private int cellHeight;
    private int sheetHeight;
    private int[] offsets;
    private int cellCount;

    /**
     * Construtor do TileSheet.
     * Realiza o "fatiamento" vertical da imagem baseado na altura da célula informada.
     *
     * @param image Imagem original (sprite), com as células empilhadas verticalmente
     * @param cellWidth Largura da célula
     * @param cellHeight Altura da célula
     */
    public TileSheet(Image image, int cellWidth, int cellHeight) {
        this.sheetImage = image;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;

        this.sheetHeight = image.getHeight();

        // Integer division drops any leftover rows shorter than one cell. A 100-pixel sheet with
        // cellHeight 16 gives 6 cells, and a cellHeight of zero throws ArithmeticException.
        this.cellCount = sheetHeight / cellHeight;

        this.offsets = new int[cellCount];


        for (int i = 0; i < cellCount; i++) {
            // Each entry is the top y of its cell: cellHeight 16 puts cell 3 at y = 48.
            offsets[i] = i * cellHeight;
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
        if (index >= 0 && index < cellCount) {
            // Recorta a célula 'index' da imagem e desenha
            g.drawRegion(this.sheetImage, 0, offsets[index], cellWidth,
                    cellHeight, transform, x, y, anchor);
        }
    }
}
