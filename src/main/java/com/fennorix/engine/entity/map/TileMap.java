/*
 * Loads a tile map from a binary resource in one fixed field order, then serves it for drawing,
 * terrain queries and camera control. readData fills the tile table, the per-cell tile indices,
 * the layers, the objects, the optional region lists and the cell types. Cell attributes start at
 * zero and change only through setCellAttribute and clearCellAttribute. setViewSize must run
 * before render or scrollView, because it sets the view size, half sizes and visible tile counts
 * they read. Camera, draw offset and shake state are static, so every instance shares one camera
 * that scrollView moves each frame.
 */
package com.fennorix.engine.entity.map;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.SizeProvider;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.sprite.SpriteSheet;
import com.fennorix.util.math.geom.Bounds;
import com.fennorix.platform.media.ResourceLoader;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class TileMap implements Refreshable {

	private int formatVersion;
	private short columns, rows; // 列数/行数
	private short tileWidth, tileHeight; // 块宽度/高度
	private int pixelWidth, pixelHeight; // 总宽度/高度
	/**
	 * Low and high 16-bit halves of one 32-bit flag word tested by hasFlag.
	 */
	private short flagsLow, flagsHigh;
	private short defaultTileId;
	private short defaultFlags;

	/**
	 * Read as triples per tile entry: sheet index (-1 draws nothing), frame id and draw flag; each
	 * cellTiles value selects one triple.
	 */
	private short[] tileIds;
	private short[] cellTiles;
	/**
	 * cellTypes comes from the end of the stream; cellAttributes is not filled by readData, so
	 * every cell starts at 0.
	 */
	private byte[] cellTypes;
	private byte[] cellAttributes;
	private SpriteSheet[] sprites;
	/**
	 * Stays null when the map is split into a single 1x1 region; regionTileIds is then null too,
	 * and no region lists are read.
	 */
	private Bounds[] regions;
	private short[][] regionTileIds; // 贴图块组，也可以称为“分区列表”
	private MapLayer[] tileSheets;
	private MapObject[] cells;
	private HashMap cellIndexCache;

	// 缓存信息
	private Bounds viewport;
	private Bounds scrollBounds;

	/**
	 * Camera top-left in map pixels, and its value before the latest scrollView or saveCamera.
	 */
	private static int lastCameraX, lastCameraY, cameraX, cameraY;
	/**
	 * drawOffsetX/Y are nonzero only when the map is smaller than the view, to centre it.
	 */
	private static int halfViewWidth, halfViewHeight, viewWidth, viewHeight, drawOffsetX, drawOffsetY;

	protected TileMap(SpriteSheet[] sheets) {
		this.sprites = sheets;
	}

	/**
	 * Reads the whole map and closes the stream, returning this so construction and loading can be
	 * chained.
	 */
	protected final TileMap load(String resource) throws IOException {
		InputStream in = ResourceLoader.openStream(resource);
		DataInputStream din = new DataInputStream(in);
		readData(din);
		din.close();
		return this;
	}

	/**
	 * Fields are read strictly in stream order; reordering any read shifts every later field.
	 */
	private TileMap readData(DataInputStream in) throws IOException {
		formatVersion = in.readInt();
		tileWidth = in.readShort();
		tileHeight = in.readShort();
		columns = in.readShort();
		rows = in.readShort();

		// 区域分割信息
		short regX = in.readShort();
		short regY = in.readShort();
		// 计算像素大小
		pixelWidth = columns * tileWidth;
		pixelHeight = rows * tileHeight;
		// 区域切割
		if (regX != 1 || regY != 1) {
			int regTotal = regX * regY;
			regionTileIds = new short[regTotal][];
			regions = new Bounds[regTotal];
			int width = pixelWidth / regX;
			int height = pixelHeight / regY;
			for (int i = 0; i < regTotal; i++) {
				int col = i % regX;
				int row = i / regX;
				regions[i] = new Bounds(col * width, row * height, width, height);
			}
		}

		// 标示属性
		flagsLow = in.readShort();
		flagsHigh = in.readShort();
		// 默认值
		defaultTileId = in.readShort();
		defaultFlags = in.readShort();

		// 读入地图块列表
		tileIds = new short[in.readInt()];
		for (int i = 0; i < tileIds.length; i++) {
			tileIds[i] = in.readShort();
		}

		// 读入格子块列表
		int cellTotal = columns * rows;
		cellTiles = new short[cellTotal];
		cellTypes = new byte[cellTotal];
		cellAttributes = new byte[cellTotal];

		// 读入格子块
		for (int i = 0; i < cellTotal; i++) {
			cellTiles[i] = in.readShort();
		}

		// 读入拼接层
		short tileSheetLen = in.readShort();
		tileSheets = new MapLayer[tileSheetLen];
		for (int i = 0; i < tileSheetLen; i++) {
			tileSheets[i] = new MapLayer(sprites);
			tileSheets[i].readFrom(in);
		}

		// 读入地图对象
		short cellCount = in.readShort();
		cells = new MapObject[cellCount];
		for (int i = 0; i < cellCount; i++) {
			// Objects take the layers array, so layers must be read first; animId then selects a
			// layer from it.
			MapObject cell = new MapObject(tileSheets);

			short animId = in.readShort();
			short px = in.readShort();
			short py = in.readShort();
			short layer = in.readShort();

			short speedX = in.readShort();
			short speedY = in.readShort();

			cell.selectLayer(animId);
			cell.setPosition(px, py);
			cell.setLayer(layer);
			cell.setParallax(speedX, speedY);

			cells[i] = cell;
		}

		// 分区版本
		int tileIndex;
		if (regionTileIds != null)
			for (int i = 0; i < regionTileIds.length; i++) {
				tileIndex = in.readShort();
				regionTileIds[i] = new short[tileIndex];
				for (int j = 0; j < regionTileIds[i].length; j++) {
					regionTileIds[i][j] = in.readShort();
				}
			}

		// 读取类型信息
		in.readFully(cellTypes);

		return this;
	}

	public final boolean hasFlag(int flag) {
		// Masking the low half stops sign extension: flagsLow 0x8000 and flagsHigh 0x0002 give
		// 0x00028000, so hasFlag(0x20000) is true.
		return (((flagsLow & 0xFFFF) | ((flagsHigh << 16) & 0xFFFF0000)) & flag) != 0;
	}

	public final short getDefaultTileId() {
		return defaultTileId;
	}

	public final short getDefaultFlags() {
		return defaultFlags;
	}

	protected final short[] getTileIds() {
		return tileIds;
	}

	protected final MapLayer[] getTileSheets() {
		return tileSheets;
	}

	public final MapObject[] getCells() {
		return cells;
	}

	public final Bounds getViewport() {
		return viewport;
	}

	public final void setViewport(Bounds viewport) {
		this.viewport = viewport;
	}

	public final Bounds getScrollBounds() {
		return scrollBounds;
	}

	public final Bounds[] getRegions() {
		return regions;
	}

	public final short[][] getRegionTileIds() {
		return regionTileIds;
	}

	/**
	 * Scans every cell on a cache miss and returns the row-major indices, as Integer, of cells
	 * with that type; no match gives an empty list.
	 */
	public final List getCellIndicesByType(byte type) {

		if (cellIndexCache == null) {
			cellIndexCache = new HashMap();
		}

		List list = (List) cellIndexCache.get(type);

		if (list == null) {
			list = new ArrayList();
			for (int i = 0; i < cellTypes.length; i++) {
				if (cellTypes[i] == type) {
					list.add(i);
				}
			}
		}
		return list;

	}

	// ===========================================================================================/
	// 内部成员变量
	private static SizeProvider renderCache;
	private static DrawSurface cachedMap;
	private int firstCol, firstRow;
	private static int visibleCols, visibleRows;
	private int endCol, endRow;

	// 抖动方向
	private static byte shakeDirection;
	// 抖动幅度
	private static short shakeAmount;
	// 抖动周期
	private static short shakePeriod;
	private static short shakeStep;
	private static short shakeInterval;
	private static short frameCount;

	// 滚动
	private static double scrollLeft, scrollTop;

	private static short pendingFlash;

	/**
	 * Also resets shake and flash state, so a pending shake stops on a view size change.
	 */
	public final void setViewSize(int width, int height) {

		// 重置滚动状态
		shakeAmount = 0;
		shakePeriod = 0;
		shakeStep = 0;
		shakeInterval = 0;
		shakeDirection = -1;
		frameCount = 0;
		pendingFlash = 0;

		viewWidth = width;
		viewHeight = height + 0 + 0;

		int fitWidth = viewWidth;
		int fitHeight = viewHeight;
		if (fitWidth > pixelWidth)
			fitWidth = pixelWidth;
		if (fitHeight > pixelHeight)
			fitHeight = pixelHeight;

		// 计算中点数值
		halfViewWidth = viewWidth >> 1;
		halfViewHeight = viewHeight >> 1;

		// 计算可见块数，不足一块按一块计
		visibleCols = viewWidth / tileWidth;
		visibleRows = viewHeight / tileHeight;
		if (viewWidth % tileWidth != 0)
			visibleCols++;
		if (viewHeight % tileHeight != 0)
			visibleRows++;

		// 再多加一块，覆盖偏移时露出的半块
		visibleCols++;
		visibleRows++;

		// Tiles under 32 px extend the bounds by four tiles, larger ones by two: 16 px tiles give
		// 64 px on each side, so scrollBounds starts at -64 and is viewWidth + 128 wide.
		int vpExtendX = tileWidth < 32 ? (tileWidth << 2) : (tileWidth << 1);
		int vpExtendY = tileHeight < 32 ? (tileHeight << 2) : (tileHeight << 1);
		scrollBounds = new Bounds(-vpExtendX, -vpExtendY, viewWidth + (vpExtendX << 1), viewHeight + (vpExtendY << 1));

	}

	public final short getTileWidth() {
		return tileWidth;
	}

	public final short getTileHeight() {
		return tileHeight;
	}

	public final short getColumns() {
		return columns;
	}

	public final short getRows() {
		return rows;
	}

	/**
	 * Stores the visible cell range in fields, which drawCellValues reuses, so render must run
	 * first each frame.
	 */
	public final void render(DrawSurface g, int offsetX, int offsetY) {

		// 计算可见块范围
		firstCol = offsetX / tileWidth;
		firstRow = offsetY / tileHeight;
		endCol = firstCol + visibleCols;
		endRow = firstRow + visibleRows;

		// -------------------------------------------------------开始绘制地图------------------------------------------------------------

		g.drawRect(0, 0, viewWidth, viewHeight);

		// 考虑半块像素的情况
		int fixOffsetCol = -(offsetX % tileWidth);
		int fixOffsetRow = -(offsetY % tileHeight);

		// Rows and columns outside the map are skipped, so a view larger than the map draws only
		// existing cells.
		for (int y = firstRow; y < endRow; y++) {
			if (y < 0)
				continue;
			if (y >= rows)
				break;
			int ypos = y * columns;
			for (int x = firstCol; x < endCol; x++) {
				if (x < 0)
					continue;
				if (x >= columns)
					break;

				// Example: a cell value of 5 reads tileIds[15], [16] and [17].
				int tileIdx = cellTiles[ypos + x] * 3;

				short id = tileIds[tileIdx];
				short fid = tileIds[tileIdx + 1];
				short fflag = tileIds[tileIdx + 2];

				int destX = drawOffsetX + (x - firstCol) * tileWidth + fixOffsetCol;
				int destY = drawOffsetY + (y - firstRow) * tileHeight + fixOffsetRow;

				if (id != -1) {
					sprites[id].draw(g, fid, destX, destY, fflag, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, (byte) -1);
				}

			}
		}
		g.clear();
		// --------------------------------------------------------结束绘制------------------------------------------------------------
	}

	/**
	 * 绘制调试信息
	 */
	public final void drawCellValues(DrawSurface g, int offsetX, int offsetY) {

		// 考虑半块像素的情况
		int fixOffsetCol = -(offsetX % tileWidth);
		int fixOffsetRow = -(offsetY % tileHeight);

		for (int y = firstRow; y < endRow; y++) {
			if (y < 0)
				continue;
			if (y >= rows)
				break;
			int ypos = y * columns;
			for (int x = firstCol; x < endCol; x++) {
				if (x < 0)
					continue;
				if (x >= columns)
					break;

				byte attr = cellAttributes[ypos + x];

				int destX = (x - firstCol) * tileWidth + fixOffsetCol + drawOffsetX;
				int destY = (y - firstRow) * tileHeight + fixOffsetRow + drawOffsetY;
				g.setRenderer(g.getRenderer());
				g.setState(0xffff0000);
				g.drawLabel(String.valueOf(attr), destX + (tileWidth >> 1), destY + (tileHeight >> 1), 3);

			}
		}

	}

	@Override
	public final void dispose() {

		tileIds = null;
		cellTiles = null;
		cellTypes = null;
		cellAttributes = null;
		if (cells != null) {
			for (int i = 0; i < cells.length; i++) {
				if (cells[i] != null) {
					cells[i].dispose();
					cells[i] = null;
				}
			}
			cells = null;
		}
		if (tileSheets != null) {
			for (int i = 0; i < tileSheets.length; i++) {
				if (tileSheets[i] != null) {
					tileSheets[i].dispose();
					tileSheets[i] = null;
				}
			}
			tileSheets = null;
		}
		if (regionTileIds != null) {
			for (int i = 0; i < regionTileIds.length; i++) {
				regionTileIds[i] = null;
			}
			regionTileIds = null;
		}
		if (regions != null) {
			for (int i = 0; i < regions.length; i++) {
				regions[i] = null;
			}
			regions = null;
		}
		viewport = null;
		scrollBounds = null;
		if (cellIndexCache != null) {
			for (Iterator it = cellIndexCache.entrySet().iterator(); it.hasNext();) {
				List ll = (List) ((Map.Entry) it.next()).getValue();
				ll.clear();
			}
			cellIndexCache.clear();
			cellIndexCache = null;
		}

	}

	// 清除静态缓存
	public static void clearCaches() {
		cachedMap = null;
		if (renderCache != null) {
			renderCache.dispose();
			renderCache = null;
		}
	}

	/**
	 * Takes pixel coordinates: x 35, y 20 with 16 px tiles and 40 columns writes cell row 1,
	 * column 2, index 42. Points outside the map are ignored.
	 */
	public final void setCellAttribute(int x, int y, byte attribute) {
		if ((x < 0 || x >= pixelWidth || y < 0 || y >= pixelHeight))
			return;
		int cellIndex = (y / tileHeight) * columns + (x / tileWidth);
		if (cellIndex >= 0 && cellIndex < cellAttributes.length) {
			cellAttributes[cellIndex] = attribute;
		}
	}

	public final void clearCellAttribute(int x, int y) {
		if ((x < 0 || x >= pixelWidth || y < 0 || y >= pixelHeight))
			return;
		setCellAttribute(x, y, (byte) 0);
	}

	/**
	 * Pixel coordinates; layer 2 returns the cell type, layer 4 the attribute, any other layer or
	 * a cell outside the map returns 0.
	 */
	public final byte getCellValue(byte layer, int x, int y) {

		byte result = 0;
		int cellIndex = (y / tileHeight) * columns + (x / tileWidth);

		if (cellIndex >= 0 && cellIndex < cellTiles.length) {
			switch (layer) {
			case 2:
				result = cellTypes[cellIndex];
				break;
			case 4:
				if (cellIndex >= 0 && cellIndex < cellAttributes.length) {
					result = cellAttributes[cellIndex];
				}
				break;
			}
		}

		return result;
	}

	/**
	 * Cell coordinates, not pixels; an index outside the arrays returns -1 for layers 2 and 4,
	 * while other layers always return 0.
	 */
	public final byte getCellValueDirect(byte layer, int x, int y) {

		byte result = -1;
		int cellIndex = y * columns + x;

		switch (layer) {
		case 2:
			if (cellIndex >= 0 && cellIndex < cellTypes.length) {
				result = cellTypes[cellIndex];
			}
			break;
		case 4:
			if (cellIndex >= 0 && cellIndex < cellAttributes.length) {
				result = cellAttributes[cellIndex];
			}
			break;
		default:
			result = 0;
		}

		return result;
	}

	/**
	 * Type 1 or 127 costs 2 and is checked before the attribute; attribute 1 costs 4; cells
	 * outside the map cost 2 and others cost 1.
	 */
	public final int getMovementCost(int x, int y) {

		int result = 1;
		int cellIndex = (y / tileHeight) * columns + (x / tileWidth);

		if (cellIndex >= 0 && cellIndex < cellTiles.length) {
			byte type = cellTypes[cellIndex];
			byte attr = cellAttributes[cellIndex];

			if (type == 1 || type == 127) {
				result = 2;
				return result;
			}

			if (attr == 1) {
				result = 4;
				return result;
			}
		} else {
			result = 2;
		}

		return result;
	}

	/**
	 * Outside the map or type 1/127 is blocked; attribute 1 blocks only when isFriendly is true.
	 */
	public final boolean isBlocked(int x, int y, boolean isFriendly) {

		// 地图外的坐标视为阻挡
		boolean result = true;
		int cellIndex = (y / tileHeight) * columns + (x / tileWidth);
		if (cellIndex >= 0 && cellIndex < cellTiles.length) {
			byte type = cellTypes[cellIndex];
			byte attr = cellAttributes[cellIndex];
			if (type == 1 || type == 127)
				return result;
			if (isFriendly && attr == 1)
				return result;

			result = false;
		}

		return result;

	}

	/**
	 * A type between 1 and maxCost costs 0, or 2 when doublePath is set and the type is even
	 * (maxCost 3, type 2 gives 2). Otherwise attribute 1 with allowEnemy costs 0 and anything else
	 * 1; cells outside the map cost 0.
	 */
	public final byte getStepCost(int x, int y, boolean allowEnemy, byte maxCost, boolean doublePath) {
		int result = 0;
		// 实际格子
		int cellIndex = (y / tileHeight) * columns + (x / tileWidth);
		if (cellIndex >= 0 && cellIndex < cellTiles.length) {

			byte type = cellTypes[cellIndex];
			byte attr = cellAttributes[cellIndex];

			if (type > 0 && type <= maxCost) {
				if (doublePath && type % 2 == 0) {
					result = 2;
				} else {
					result = 0;
				}
			} else {
				if (allowEnemy && attr == 1) {
					result = 0;
				} else {
					result = 1;
				}
			}
		}

		return (byte) result;
	}

	public static void saveCamera() {
		lastCameraX = cameraX;
		lastCameraY = cameraY;
	}

	public static boolean isShaking() {
		return shakeAmount > 0 || shakeStep > 0;
	}

	/**
	 * Records the previous camera, then either applies the shake or clamps the camera around the
	 * requested centre; the centre is ignored while shaking.
	 */
	public final void scrollView(int centerX, int centerY) {

		int boundsX = 0;
		int boundsY = 0;
		int boundsWidth;
		int boundsHeight;

		if (viewport != null) {
			boundsX = viewport.x;
			boundsY = viewport.y;
			boundsWidth = viewport.width;
			boundsHeight = viewport.height;
		} else {
			boundsWidth = pixelWidth;
			boundsHeight = pixelHeight;
		}

		lastCameraX = cameraX;
		lastCameraY = cameraY;

		// Directions 0 and 1 decrease or increase cameraY, 2 and 3 decrease or increase cameraX,
		// and any other value does nothing. Every shakeInterval engine frames the amount grows by
		// shakeStep, and every shakePeriod frames the camera moves by it, then only the moved axis
		// is clamped. Example: interval 4, step 1, period 2 grows the amount at frame 8 and moves
		// at every even frame. Movement stops once the camera reaches the bound in that direction.
		if (shakeAmount > 0 || shakeStep > 0) {
			// 强制滚动
			final EngineFacade engine = EngineFacade.getInstance();
			int frame = engine.frameCount;
			switch (shakeDirection) {
			case 0:

				if (cameraY > boundsY) {
					// 还有空间移动
					if (shakeInterval > 0 && frame % shakeInterval == 0) {
						shakeAmount += shakeStep;
					}
					if (shakePeriod > 0 && frame % shakePeriod == 0) {
						cameraY -= shakeAmount;
						clampCamera(-1, cameraY + halfViewHeight);
					}
				}
				break;
			case 1:
				if (cameraY < boundsHeight - viewHeight) {
					// 还有空间移动
					if (shakeInterval > 0 && frame % shakeInterval == 0) {
						shakeAmount += shakeStep;
					}
					if (shakePeriod > 0 && frame % shakePeriod == 0) {
						cameraY += shakeAmount;
						clampCamera(-1, cameraY + halfViewHeight);
					}
				}
				break;
			case 2:
				if (cameraX > boundsX) {
					// 还有空间移动
					if (shakeInterval > 0 && frame % shakeInterval == 0) {
						shakeAmount += shakeStep;
					}
					if (shakePeriod > 0 && frame % shakePeriod == 0) {
						cameraX -= shakeAmount;
						clampCamera(cameraX + halfViewWidth, -1);
					}
				}
				break;
			case 3:
				if (cameraX < boundsWidth - viewWidth) {
					// 还有空间移动
					if (shakeInterval > 0 && frame % shakeInterval == 0) {
						shakeAmount += shakeStep;
					}
					if (shakePeriod > 0 && frame % shakePeriod == 0) {
						cameraX += shakeAmount;
						clampCamera(cameraX + halfViewWidth, -1);
					}
				}
				break;
			}
		} else {

			clampCamera(centerX, centerY);

		}

	}

	/**
	 * A centre of -1 leaves that axis unchanged. Example without a viewport: map 640 wide, view
	 * 240, half 120: centerX 50 clamps to 120, giving cameraX 0; centerX 600 clamps to 520, giving
	 * cameraX 400.
	 */
	private void clampCamera(int centerX, int centerY) {

		int viewMinX, viewMinY, viewMaxX, viewMaxY;
		int offsetX, offsetY;
		if (viewport != null) {
			// With a viewport, the upper limit is viewport.width capped at the map width and the
			// lower limit is viewport.x; a map no wider than the view uses the whole map.
			if (pixelWidth > viewWidth) {
				viewMaxX = viewport.width;
				if (viewMaxX > pixelWidth) {
					viewMaxX = pixelWidth;
				}
				viewMinX = viewport.x;
			} else {
				viewMaxX = pixelWidth;
				viewMinX = 0;
			}
			if (pixelHeight > viewHeight) {
				viewMaxY = viewport.height;
				if (viewMaxY > pixelHeight) {
					viewMaxY = pixelHeight;
				}
				viewMinY = viewport.y;
			} else {
				viewMaxY = pixelHeight;
				viewMinY = 0;
			}
		} else {
			viewMinX = 0;
			viewMaxX = pixelWidth;
			viewMinY = 0;
			viewMaxY = pixelHeight;
		}

		// --内容小于可视范围时居中
		if (viewMaxX < viewWidth) {
			offsetX = viewWidth - viewMaxX;
			offsetX >>= 1;
			drawOffsetX = offsetX;
			cameraX = viewMinX;
		} else {
			if (centerX != -1) {
				if (centerX < halfViewWidth)
					centerX = halfViewWidth;
				else if (centerX > viewMaxX - halfViewWidth)
					centerX = viewMaxX - halfViewWidth;
				drawOffsetX = 0;
				cameraX = viewMinX + (centerX - halfViewWidth);
			}
		}

		// --内容小于可视范围时居中
		if (viewMaxY < viewHeight) {
			offsetY = viewHeight - viewMaxY;
			offsetY >>= 1;
			drawOffsetY = offsetY;
			cameraY = viewMinY;
		} else {
			if (centerY != -1) {
				if (centerY < halfViewHeight)
					centerY = halfViewHeight;
				else if (centerY > viewMaxY - halfViewHeight)
					centerY = viewMaxY - halfViewHeight;
				drawOffsetY = 0;
				cameraY = viewMinY + (centerY - halfViewHeight);
			}
		}

	}

	public final int getPixelWidth() {
		return pixelWidth;
	}

	public final int getPixelHeight() {
		return pixelHeight;
	}

	public static int getLastCameraX() {
		return lastCameraX;
	}

	public static int getLastCameraY() {
		return lastCameraY;
	}

	public static int getCameraX() {
		return cameraX;
	}

	public static int getCameraY() {
		return cameraY;
	}

	public static int getViewWidth() {
		return viewWidth;
	}

	public static int getViewHeight() {
		return viewHeight;
	}

	public static int getDrawOffsetX() {
		return drawOffsetX;
	}

	public static int getDrawOffsetY() {
		return drawOffsetY;
	}

	public static short getFrameCount() {
		return frameCount;
	}

	/**
	 * Right edge of the view in map pixels, from the current camera.
	 */
	public static int getViewRight() {
		return cameraX + viewWidth;
	}

	public static int getViewBottom() {
		return cameraY + viewHeight;
	}

	public static byte getShakeDirection() {
		return shakeDirection;
	}

	public static void setShakeDirection(byte shakeDirection) {
		TileMap.shakeDirection = shakeDirection;
	}

	public static int getShakeAmount() {
		return shakeAmount;
	}

	public static void setShakeAmount(short shakeAmount) {
		TileMap.shakeAmount = shakeAmount;
	}

	public static short getShakePeriod() {
		return shakePeriod;
	}

	public static void setShakePeriod(short shakePeriod) {
		TileMap.shakePeriod = shakePeriod;
	}

	public static void setShakeStep(short shakeStep) {
		TileMap.shakeStep = shakeStep;
	}

	public static void setShakeInterval(short shakeInterval) {
		TileMap.shakeInterval = shakeInterval;
	}

	/**
	 * Scroll values are kept as doubles, so fractional additions accumulate and are truncated only
	 * on read: adding 0.4 three times reads back as 1.
	 */
	public static short getScrollLeft() {
		return (short) scrollLeft;
	}

	public static void setScrollLeft(short left) {
		TileMap.scrollLeft = left;
	}

	public static void addScrollLeft(float left) {
		TileMap.scrollLeft += left;
	}

	public static short getScrollTop() {
		return (short) scrollTop;
	}

	public static void setScrollTop(short top) {
		TileMap.scrollTop = top;
	}

	public static void addScrollTop(float top) {
		TileMap.scrollTop += top;
		System.out.println("top = " + TileMap.scrollTop);
	}

}
