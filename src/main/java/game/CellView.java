package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 격자 칸 하나의 이미지를 그리는 객체
public final class CellView {
	public int imageId;
	private int x;
	private int y;

	public CellView(int column, int row) {
		// 칸 크기 24픽셀 기준 화면 좌표
		this.x = (column * 24) + 12;
		this.y = (row * 24) + 24 + 3;
	}

	private Object getImage() {
		return Resources.cache.get(String.valueOf(imageId));
	}

	public final void draw(Graphics g) {
		if (!ViewState.hidden
				&& getImage() != null) {
			g.drawImage(
					(Image) getImage(),
					x,
					y, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
}
