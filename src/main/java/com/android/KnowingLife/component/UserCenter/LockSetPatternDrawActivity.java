/*
 * Lets the user draw a 3×3 unlock pattern and stores it. PatternView collects the touched dots in
 * order and, on finger up, passes their indices as a digit string to onPatternDrawn. That method
 * runs a small state machine on checkOld and firstPattern. It can first require a match with the
 * stored pattern, then requires a new pattern of at least MIN_POINTS dots drawn the same way
 * twice. It then saves the pattern through DBUserOperation and sets the point preference. The view
 * is cleared after every attempt.
 */
package com.android.KnowingLife.component.UserCenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.KnowingLife.data.dbservice.DBUserOperation;
import com.android.KnowingLife.sht.R;
import com.android.KnowingLife.ui.activity.BaseActivity;
import com.android.KnowingLife.util.entity.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制手势密码。偏好 modify_password 为 0 时设置新图案（画两次一致即保存），为 1 时先验证原图案再设置新图案。
 * 图案以点的序号串（0-8）存入 Tbuser_VoIp.lockPassword，成功后偏好 point 置为 true。
 */
public class LockSetPatternDrawActivity extends BaseActivity {

	/** 图案至少连接的点数 */
	private static final int MIN_POINTS = 4;

	private TextView tvTip;
	private PatternView patternView;
	/**
	 * True while the old pattern still has to be matched. It starts from the modify_password
	 * preference and turns false once the old pattern matches.
	 */
	private boolean checkOld;
	/**
	 * The first accepted new pattern. It is null until drawn and is reset to null when the second
	 * drawing differs.
	 */
	private String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_set_pattern_draw);
		tvTip = (TextView) findViewById(R.id.lock_set_pattern_draw_tip);
		findViewById(R.id.lock_set_pattern_draw_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		patternView = new PatternView(this);
		((FrameLayout) findViewById(R.id.lock_set_pattern_draw_area)).addView(patternView);
		checkOld = SharedPreferencesUtil.getIntValueByKey("modify_password", 0) == 1;
		tvTip.setText(checkOld ? "请绘制原手势密码" : "请绘制手势密码");
	}

	/** 画完一次图案 */
	void onPatternDrawn(String pattern) {
		// The old-pattern check compares the whole digit string and applies no minimum length.
		if (checkOld) {
			if (pattern.equals(new DBUserOperation().getLock())) {
				checkOld = false;
				tvTip.setText("请绘制新的手势密码");
			} else {
				tvTip.setText("原手势密码错误，请重新绘制");
			}
		} else if (pattern.length() < MIN_POINTS) {
			tvTip.setText("至少连接" + MIN_POINTS + "个点，请重新绘制");
		} else if (firstPattern == null) {
			firstPattern = pattern;
			tvTip.setText("请再次绘制手势密码");
		} else if (firstPattern.equals(pattern)) {
			new DBUserOperation().insertOrUpdateLocking(pattern);
			SharedPreferencesUtil.setBooleanValueByKey("point", true);
			tvTip.setText("手势密码设置成功");
			finish();
		} else {
			firstPattern = null;
			tvTip.setText("两次绘制不一致，请重新绘制");
		}
		// Runs on every path, including after finish, so a wrong or partial drawing never stays on
		// screen.
		patternView.clear();
	}

	/** 3×3 的点阵，手指划过的点依次连成图案 */
	class PatternView extends View {

		private final List<Integer> selected = new ArrayList<Integer>();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		PatternView(Context context) {
			super(context);
			paint.setStrokeWidth(8);
		}

		private float cellSize() {
			// Cells are sized from the shorter side so that the grid stays square; on a non-square
			// view the grid sits at the top left. Example: a 900×1200 view gives cells of 300.
			return Math.min(getWidth(), getHeight()) / 3f;
		}

		/**
		 * Indices 0-8 run row by row: the column is index % 3 and the row is index / 3. Example:
		 * with a cell of 300, index 5 is centred at (750, 450).
		 */
		private float centerX(int index) {
			return (index % 3 + 0.5f) * cellSize();
		}

		private float centerY(int index) {
			return (index / 3 + 0.5f) * cellSize();
		}

		void clear() {
			selected.clear();
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Dots are drawn with a sixth of a cell as radius, while a touch counts if it falls
			// within a third of a cell.
			float radius = cellSize() / 6;
			// Connecting lines are drawn first so that the dots paint over their ends.
			for (int i = 1; i < selected.size(); i++) {
				paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
				canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)), centerX(selected.get(i)),
						centerY(selected.get(i)), paint);
			}
			for (int i = 0; i < 9; i++) {
				paint.setColor(selected.contains(i) ? Color.rgb(0x33, 0x99, 0xFF) : Color.GRAY);
				canvas.drawCircle(centerX(i), centerY(i), radius, paint);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A new touch starts a new pattern and drops any dots left from before.
				selected.clear();
			}
			float size = cellSize();
			int col = (int) (event.getX() / size), row = (int) (event.getY() / size);
			// size > 0 skips touches that arrive before layout has given the view a size.
			if (size > 0 && col >= 0 && col < 3 && row >= 0 && row < 3) {
				// Example with a cell of 300: a touch at (460, 130) gives column 1, row 0, index 1
				// and centre (450, 150). Since 10² + 20² = 500 ≤ 300²/9 = 10000, dot 1 joins the
				// pattern; each dot can join only once.
				int index = row * 3 + col;
				float dx = event.getX() - centerX(index), dy = event.getY() - centerY(index);
				// 进入点的半径范围内才算连上
				if (!selected.contains(index) && dx * dx + dy * dy <= size * size / 9) {
					selected.add(index);
				}
			}
			invalidate();
			// A tap that hit no dot reports nothing, so an empty pattern never reaches
			// onPatternDrawn.
			if (event.getAction() == MotionEvent.ACTION_UP && !selected.isEmpty()) {
				StringBuilder pattern = new StringBuilder();
				for (int index : selected) {
					pattern.append(index);
				}
				onPatternDrawn(pattern.toString());
			}
			// Returning true keeps the move and up events coming to this view.
			return true;
		}
	}
}
