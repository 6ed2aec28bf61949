/*
 * Holds a two-sided game on a 9-column, 10-row board: 32 pieces, the move and position histories,
 * whose turn it is, and the result, and drives every move through the board view and the native
 * engine. Taps reach boardListener, which selects a piece and its legal targets and calls
 * playMove. The board then moves the piece and runs refresher, which records the move, flips the
 * turn, tests for mate, repetition and the no-capture limit, and may call startAiMove. startAiMove
 * runs searchBestMove on a background thread and feeds its reply back into playMove. The rule
 * checks move pieces tentatively with tryMove(..., true) and must call restoreOrigin on the mover
 * and on any captured piece before they return.
 */
package chess.game;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;

import com.galnono.android.game.chess.ChessActivity;
import com.galnono.android.game.chess.ChessBoard;
import com.galnono.android.game.chess.NativeChessGames;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.ids.DrawableIds;
import res.StringIds;
import util.ResUtils;

public class ChessGame {
	/**
	 * Sizes pieces and bounds most scans. placePieces gives indices 0-15 to side 1 and 16-31 to
	 * side 0.
	 */
	public static byte PIECE_COUNT = 32;

	public ChessPiece[] pieces = new ChessPiece[PIECE_COUNT];
	/**
	 * Reset to 0 on each capture and incremented on each quiet move in refresher. When it reaches
	 * 120 with the computer to move, the game ends as a draw. It is saved and restored with the
	 * state keys.
	 */
	public int noEatCount = 0;
	
	/**
	 * While set, refresher rebuilds the board from history up to historyIndex instead of recording
	 * a move, and boardListener ignores taps.
	 */
	public boolean replaying = false;
	public boolean gameSaved = false;
	
	/**
	 * One move: the indices of the mover and of the captured piece (-1 when none), plus the source
	 * and destination cells. undoSteps relies on the indices, replayHistory on the cells.
	 */
	public class MoveRecord{
		public int fromIndex = -1;
		public int toIndex = -1;
		public Point fromPos = new Point();
		public Point toPos = new Point();
	}
	
	/**
	 * A position after one move, as the text from toFen, plus whether the mover was then giving
	 * check (isCheck) and whether the moved piece could then capture (isEat).
	 */
	public class LayoutRecord{
		public String layout;
		public boolean isCheck;
		public boolean isEat;
	}
	
	public List<MoveRecord> history = new ArrayList<ChessGame.MoveRecord>();
	
	/**
	 * True once the replay cursor shows at least one move. undo moves the cursor but never removes
	 * entries.
	 */
	public boolean canUndo(){
		return historyIndex >= 0;
	}
	
	public boolean canRedo(){
		return historyIndex < history.size() -1;
	}
	
	/**
	 * Advances the replay cursor and plays that recorded move with animation. The board then calls
	 * refresher, which rebuilds positions from history when replaying.
	 */
	public void redo(){
		if (canRedo()){
			historyIndex++;
			MoveRecord rd = history.get(historyIndex);
			playMove(rd.fromPos, rd.toPos, true);
		}
	}
	
	/**
	 * Only steps the cursor back. refresher rebuilds the board from history, so the entries stay
	 * available for redo.
	 */
	public void undo(){
		if (canUndo()){
			historyIndex--;
			refresher.run();
		}
	}
	
	/**
	 * Clamps only the upper end, e.g. step 50 with 12 moves gives index 11. Any step below 0 makes
	 * replayHistory apply no moves, which shows the initial layout.
	 */
	public void jumpToStep(int step){
		historyIndex = step;
		if (step >= history.size()){
			historyIndex = history.size() -1;
		}
		refresher.run();
	}
	
	/**
	 * Completion callback handed to board.movePiece. It has three modes: replay rebuild, the end
	 * of an animated move, and normal move bookkeeping.
	 */
	public Runnable refresher = new Runnable() {
		@Override
		public void run() {
			if (replaying){
				replayHistory();
				if (historyIndex < 0){
					// Side 0 moves first. After index 0 (one move applied) it is side 1's turn,
					// and after index 1 it is side 0's again.
					turn = 0;
				}else
					turn = historyIndex % 2 != 0 ? 0 : 1;
				board.syncHighlight();
				// The flag reset and redraw go through activity.handler so they run on the
				// handler's thread after the rebuild.
				activity.handler.post(new Runnable() {
					@Override
					public void run() {
						moveInProgress = false;
						activity.refreshPlayers();
						board.invalidate();
						
					}
				});
				return;
			}
			activity.dismissLoading();
			board.syncHighlight();
			// An animated move outside replay (only redo passes animate true) is not recorded. The
			// flag is cleared, and after 1000 ms the pending cells are dropped and input is
			// released.
			if (animating ){
				animating = false;
				activity.handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						moveInProgress = false;
						moveFrom = null;
						moveTo = null;
						activity.refreshPlayers();
						board.postInvalidate();
					}
				},1000);
				return;
			}
			
			try {
				// Once a result is set, later moves get no bookkeeping.
				if (result != 0)
					return;
				
				ChessPiece pfrom = pieceAt(moveFrom);
				ChessPiece pto = pieceAt(moveTo);
				
				// True when the piece being moved stands on a cell left in legalTargets by the
				// last collectCaptures call. This is read before setPosition moves it. When true,
				// isEat is forced false and legalTargets is left as it was.
				boolean wasThreatened = false;
				for (int i = 0; i < legalTargets.size(); i++){
					Point p = pfrom.getPosition();
					if (legalTargets.get(i).equals(p.x, p.y))
						wasThreatened = true;
				}
				
				// The captured piece is looked up at moveTo before the mover lands there, so
				// pieceAt cannot return the mover itself.
				MoveRecord m = new MoveRecord();
				m.fromIndex = pfrom.index;
				m.toIndex = pto == null ? -1 : pto.index;
				m.fromPos.set(moveFrom.x, moveFrom.y);
				m.toPos.set(moveTo.x, moveTo.y);
				pfrom.setPosition(moveTo);
				if (pto != null){
					noEatCount = 0;
					// Captured pieces are parked at (-1, -1), which isOnBoard and the cell scans
					// treat as off the board.
					pto.placeAt(-1, -1);
					// Positions from before a capture can never recur, so the repetition search
					// only needs records made since the last capture.
					layoutHistory.clear();
				}else{
					noEatCount++;
				}
				history.add(m);
				LayoutRecord record = new LayoutRecord();
				// Built while turn is still the mover's, so the check test looks at the mover's
				// opponent.
				record.layout = toFen(turn);
				record.isCheck = isInCheck(turn == 1 ? 0 : 1);
				record.isEat = wasThreatened ? false : collectCaptures(pfrom, legalTargets);
				
				layoutHistory.add(record);
				
				boolean isMoveRepeat = false;
				boolean isKillMe = false;
				boolean isKillHe = false;
				
				// look for the same layouts repeated over the last rounds
				boolean[] conditions = new boolean[4];
				// The window grows 4, 8, 12… while three windows fit. Example with 12 records (now
				// 11) and i=4: records 11..8 are compared with records 7..4, and the latest key
				// must begin with record 3's layout, i.e. record 11 equals record 3. i=8 would
				// need 24 records.
				for (int i = 4; layoutHistory.size() >= 3* i; i+=4){
					int now = layoutHistory.size() -1;
					
					String now2LastLayout = buildLayoutKey(now, i, conditions);
					String lastLayout = buildLayoutKey(now - i, i, null);
					String last2LastLayout = buildLayoutKey(now - 2 * i, 1, null);
					
					if (now2LastLayout.equalsIgnoreCase(lastLayout) 
							&& now2LastLayout.startsWith(last2LastLayout)){
						// turn has not flipped yet, so isMyTurn here means the local player made
						// the repeating moves and loses.
						if (conditions[0]){
							// the side that just moved kept giving check
							if (isMyTurn()){
								isMoveRepeat = true;
								isKillMe = true;
								isKillHe = false;
							}else{
								isMoveRepeat = true;
								isKillMe = false;
								isKillHe = true;
							}
							
						}else if (conditions[1]){
							isMoveRepeat = false;
							isKillMe = false;
							isKillHe = false;
						}else if (conditions[2]){
							// the side that just moved kept threatening a capture
							if (isMyTurn()){
								isMoveRepeat = true;
								isKillMe = true;
								isKillHe = false;
							}else{
								isMoveRepeat = true;
								isKillMe = false;
								isKillHe = true;
							}
						}else if (conditions[3]){
							isMoveRepeat = false;
							isKillMe = false;
							isKillHe = false;
						}else{
							isMoveRepeat = true;
							isKillMe = false;
							isKillHe = false;
						}
						
						break;
					}
					
				}
						
				
				// Flipped only after the repetition test, so every isMyTurn call below refers to
				// the side now to move.
				turn = (turn == 1) ? 0 : 1;
				// The destination becomes the selection and the source cell becomes the only
				// target, so isHighlighted marks the move just made.
				selected = pfrom.getPosition();
				targets = new ArrayList<Point>();
				targets.add(new Point(moveFrom.x, moveFrom.y));
				moveInProgress = false;
				board.postInvalidate();

				// The local player loses when it is their turn and some check can't be resolved or
				// no move leaves their king safe, or when the repetition rule went against them.
				if ((isMyTurn() && (!allChecksResolvable(myColor) || !hasEscapeMove(myColor))) || isKillMe){
					endGame(2);
					activity.handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							activity.endGame();
						}
					}, 1000);
					return;
				}else if ((!isMyTurn() && (!allChecksResolvable(getOpponentSide()) || !hasEscapeMove(getOpponentSide()))) || isKillHe){
					endGame(1);
					activity.handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							ChessActivity.grantDiamonds(activity, ResUtils.getString(StringIds.lib_wins), 1, true);
							activity.endGame();
						}
					}, 1000);
					return;
				}else if (isMoveRepeat){
					endGame(3);
					activity.handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							activity.endGame();
						}
					}, 1000);
					return;
				}

				activity.refreshPlayers();
				// If the moved piece now reaches the enemy king, the board shows the king's cell
				// before the computer replies. Otherwise the board selection is cleared and the
				// computer may start at once.
				Point check = findKing(pfrom.getOpponentSide()).getPosition();
				if (pfrom.tryMove(check, false)){
					board.showSelection(check, new Runnable() {
						
						@Override
						public void run() {
							if (!isMyTurn() && againstComputer){
								// After 120 consecutive quiet moves, the game ends as a draw and
								// the activity restarts it instead of asking the engine.
								if (noEatCount >= 120){
									endGame(3);
									activity.handler.post(new Runnable() {
										@Override
										public void run() {
											activity.restartGame();
										}
									});
								}else
									startAiMove();
							}
						}
					});
				}else{
					board.selected.x = -1;
					if (!isMyTurn() && againstComputer){
						if (noEatCount >= 120){
							endGame(3);
							activity.handler.post(new Runnable() {
								@Override
								public void run() {
									activity.restartGame();
								}
							});
						}else
							startAiMove();
					}
				}
				
				return;
				
			} catch (Exception e) {
				animating = false;
				activity.handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						moveInProgress = false;
						activity.refreshPlayers();
						board.postInvalidate();
					}
				},500);
			}
		}
	};	
	
	/**
	 * Cleared by endGame on a win or a loss.
	 */
	public boolean resultPending = false;
	/**
	 * The local player's side, 0 or 1. newGame forces 0 for level 100.
	 */
	public int myColor = 0;
	public boolean inputEnabled =false;
	public boolean finished = false;
	public int usedTime = 0;
	public boolean againstComputer = true;
	/**
	 * Levels 1-4 select engine strength; 100 is named "people" by getLevelName.
	 */
	public int level = 1;
	/**
	 * 0 or 1. newGame sets 0, and toFen writes 'w' for side 0.
	 */
	public int turn = 0;
	
	/**
	 * Current selection and its highlighted cells. After a move, targets holds the source cell
	 * instead.
	 */
	public Point selected = null;
	public List<Point> targets = null;
	/**
	 * Set by playMove and read by refresher after the board finishes the move.
	 */
	public Point moveFrom = null;
	public Point moveTo = null;
	
	public boolean animating = false;
	public boolean moveInProgress = false;
	/**
	 * 0 while playing, 1 win, 2 loss, 3 draw, from the local player's view.
	 */
	public int result = 0; 
	
	public ChessBoard board;
	public ChessActivity activity;
	
	/**
	 * Read from a saved game file; -1 when the file has no moves or no stored theme.
	 */
	public int theme = -1;
	
	/**
	 * A null board only clears the reference. A non-null board is linked back to this game and
	 * receives taps through boardListener.
	 */
	public void attachBoard(ChessBoard board){
		this.board = board;
		if (board != null){
			this.board.setGame(this);
			this.board.setCheckerBoardListener(this.boardListener);
		}
	}
	
	public void attachActivity(ChessActivity activity){
		this.activity = activity;
	}
	

	
	/**
	 * Replay cursor into history; -1 means the initial layout.
	 */
	public int historyIndex = -1;
	
	/**
	 * The pieces must exist before reset, because placePieces calls init on each of them.
	 */
	public ChessGame() {
		for(int i=0; i < PIECE_COUNT; i++){
			pieces[i] = new ChessPiece();
		}
		reset();
	}
	
	public boolean isRed(ChessPiece p){
		return p.getSide() == 0;
	}
	
	public boolean isBlack(ChessPiece p){
		return p.getSide() == 1;
	}	

	/**
	 * Writes the state keys and the current background id; saveGame then adds both histories and
	 * writes the file.
	 */
	public boolean saveToFile(String filename){		
		BinaryBundle data = new BinaryBundle();
		writeState(data);
		data.putInt("theme", GamePrefs.get().getBackgroundId());
		return saveGame(filename, data);
        
	}
	
	/**
	 * reset runs first, then each stored move is applied directly by piece index, with captured
	 * pieces parked at (-1, -1). A file without moves returns true with just the reset board. Any
	 * exception returns false, possibly after part of the history was applied. A record lacking
	 * "from" yields index -1, which throws here.
	 */
	public boolean loadGame(String filename, boolean withState){
		try{
			reset();
			theme = -1;
			BinaryBundle bb = BinaryBundle.parse(FileStore.readFile(filename));			
			BinaryBundle[] bbs = (BinaryBundle[])bb.get("history", null);
			if (bbs == null || bbs.length == 0)
				return true;
			// The theme is read only when the file holds moves.
			theme = ((Integer)bb.get("theme", -1)).intValue();
			for (int i = 0; i < bbs.length; i++){
				BinaryBundle bundle = bbs[i];
				MoveRecord m = new MoveRecord();
				m.fromIndex = ((Integer)bundle.get("from", -1)).intValue();
				m.toIndex = ((Integer)bundle.get("to", new Integer(-1))).intValue();
				m.fromPos.x = ((Integer)bundle.get("from_x", new Integer(-1))).intValue();
				m.fromPos.y = ((Integer)bundle.get("from_y", new Integer(-1))).intValue();
				m.toPos.x = ((Integer)bundle.get("to_x", new Integer(-1))).intValue();
				m.toPos.y = ((Integer)bundle.get("to_y", new Integer(-1))).intValue();
			
				history.add(m);
			
				pieces[m.fromIndex].setPosition(m.toPos);
				if (m.toIndex >= 0)
					pieces[m.toIndex].placeAt(-1, -1);
			}
			
			bbs = (BinaryBundle[])bb.get("historyLayouts", null);
			if (bbs == null)
				bbs = new BinaryBundle[0];
			
			for (int i = 0; i < bbs.length; i++){
				BinaryBundle bundle = bbs[i];
				LayoutRecord r = new LayoutRecord();
				r.layout = (String)bundle.get("layout", null);
				r.isCheck = (Boolean)bundle.get("isCheck", Boolean.FALSE);
				r.isEat = (Boolean)bundle.get("isEat", Boolean.FALSE);
				layoutHistory.add(r);
			}
			NativeChessGames.ucciInterruptCmd(0);
			
			// Level, turn, side and counters are taken from the file only when withState is set.
			if (withState)
				restoreState(bb);
			return true;
		}catch(Exception e){
			return false;
		}
	}
	
/**
 * The defaults used for missing keys are level 1, side 0, turn 0, against the computer, and zero
 * counters. The keys mirror writeState.
 */
public void restoreState(BinaryBundle data){
		
		level = ((Integer)data.get("chess_show_level", new Integer(1))).intValue();
		turn = ((Integer)data.get("chess_turn", new Integer(0))).intValue();
		myColor = ((Integer)data.get("chess_myColor", new Integer(0))).intValue();
		againstComputer  = ((Boolean)data.get("chess_against_computer", Boolean.TRUE)).booleanValue();
		usedTime = ((Integer)data.get("chess_used_time", new Integer(0))).intValue();
		finished = ((Boolean)data.get("chess_game_finish", Boolean.FALSE)).booleanValue();
		result = ((Integer)data.get("chess_game_result", new Integer(0))).intValue();
		noEatCount = ((Integer)data.get("chess_no_eat_count", new Integer(0))).intValue();
		gameSaved = ((Boolean)data.get("chess_game_saved", Boolean.FALSE)).booleanValue();
	}
	
	/**
	 * Writes the same nine keys that restoreState reads, so the two round-trip.
	 */
	public void writeState(BinaryBundle data){
		
		data.putInt("chess_show_level", level);
		data.putInt("chess_turn", turn);
		data.putInt("chess_myColor", myColor);
		data.putBoolean("chess_against_computer", againstComputer);
		data.putInt("chess_used_time", usedTime);
		data.putBoolean("chess_game_finish", finished);
		data.putInt("chess_game_result", result);
		data.putInt("chess_no_eat_count", noEatCount);
		data.putBoolean("chess_game_saved", gameSaved);
	}

	
	/**
	 * Each history list is written as an array of bundles only when it is non-empty. loadGame
	 * treats a missing "history" as no moves and a missing "historyLayouts" as an empty list.
	 * Exceptions are logged and give false.
	 */
	public boolean saveGame(String path, BinaryBundle bundle){
		try {			
			if (bundle == null)
				bundle = new BinaryBundle();
			
			if (history.size() > 0){
				BinaryBundle[] bbs = new BinaryBundle[history.size()];
				for (int i = 0; i < history.size(); i++){
					BinaryBundle node = new BinaryBundle();
					MoveRecord record = history.get(i);
					node.putInt("from", record.fromIndex);
					node.putInt("to", record.toIndex);
					node.putInt("from_x", record.fromPos.x);
					node.putInt("from_y", record.fromPos.y);
					node.putInt("to_x", record.toPos.x);
					node.putInt("to_y", record.toPos.y);
					bbs[i] = node;
				}
				bundle.putBundles("history", bbs);
			}
			
			
			if (layoutHistory.size() > 0){
				BinaryBundle[] bbs = new BinaryBundle[layoutHistory.size()];
				for (int i = 0; i < layoutHistory.size(); i++){
					BinaryBundle node = new BinaryBundle();
					LayoutRecord record = layoutHistory.get(i);
					node.putString("layout", record.layout);
					node.putBoolean("isCheck", record.isCheck);
					node.putBoolean("isEat", record.isEat);					
					bbs[i] = node;
				}
				bundle.putBundles("historyLayouts", bbs);
			}
	        FileStore.writeFile(path, bundle.toBytes());
	        return true;
		}catch(Exception e){
			Log.e("EEE", "save exception", e);
		}
        return false;
	}
	
	public void setUseBook(boolean useBook){
		NativeChessGames.ucciSetCommand("setoption usebook " + (useBook ? "true" : "false"));
	}
	
	/**
	 * Only levels 1-4 send a command. Any other level, such as 100, leaves the engine's previous
	 * knowledge option in place.
	 */
	public void setKnowledgeLevel(int level){
		switch(level){
		case 1:
			NativeChessGames.ucciSetCommand("setoption knowledge none");
			break;
		case 2:
			NativeChessGames.ucciSetCommand("setoption knowledge small");
			break;
		case 3:
			NativeChessGames.ucciSetCommand("setoption knowledge medium");
			break;
		case 4:
			NativeChessGames.ucciSetCommand("setoption knowledge large");
			break;		
		}
	}
	
	
	/**
	 * 1-3 select small, medium and large. Every other value, including 0, sends "none".
	 */
	public void setRandomness(int rand){
		if (rand == 1){
			NativeChessGames.ucciSetCommand("setoption randomness small");
		}else if (rand == 2){
			NativeChessGames.ucciSetCommand("setoption randomness medium");
		}else if (rand == 3){
			NativeChessGames.ucciSetCommand("setoption randomness large");
		}else{
			NativeChessGames.ucciSetCommand("setoption randomness none");
		}
	}
	
	/**
	 * Without remote config, the opening book is on and randomness is none.
	 */
	public void applyEngineSettings(){		
		setKnowledgeLevel(level);		
		setUseBook(config == null ? true : config.isOpenEnabled(level));
		setRandomness(config == null ? 0 : config.getRandom(level));
	}
	
	public void enableInput(){
		inputEnabled = true;
	}
	
	/**
	 * Turning input on also resets the board and both histories.
	 */
	public void setInputReady(boolean ready){
		inputEnabled = ready;
		if (ready)
			reset();
	}
	
	/**
	 * Order matters here. The engine's new game and options come first; setInputReady then resets
	 * the pieces; counters and events follow; turn and flags are cleared last. If the local player
	 * took side 1 against the computer, the computer moves first. board must already be attached.
	 * Exceptions are swallowed.
	 */
	public void newGame(int level, boolean againstComputer){
		try {
			this.level = level;
			int pc = GamePrefs.get().getPlayAs();
			// A play-as value of 2 picks a side at random.
			if (pc == 2)
				pc = new Random().nextBoolean() ? 0 : 1;
			myColor = level == 100 ? 0 : pc;
			
			this.noEatCount = 0;
			NativeChessGames.newGame();
			
			applyEngineSettings();
			
			setInputReady(true);
			
			// saveGameTime uses this per-level game count to weight the average time.
			int totalTimes = GamePrefs.get().getTotalTimes(level);
			totalTimes++;
			GamePrefs.get().setTotalTimes(level, totalTimes);		
			

			
			String newEventId = ChessPaths.statKey(level, false);
			if (newEventId != null){
				String theme = GamePrefs.get().getTheme();
				if (theme == null || theme.length() == 0)
					theme = "default";
				else{
					// Drops one trailing underscore, e.g. "wood_" becomes "wood"; an empty or null
					// name is logged as "default".
					if (theme.endsWith("_")){
						theme = theme.substring(0, theme.length() - 1);
					}
				}
				
				Bundle b = new Bundle();
				b.putString("themeNameInNew", theme);
				CheckersTracker.getInstance().logEvent(newEventId, b);
			}
			
			this.againstComputer = againstComputer;

			turn = 0;
			usedTime = 0;
			targets = null;
			selected = null;
			finished = false;
			resultPending = false;
			gameSaved = false;
			board.selected.x = -1;
			
			result = 0;
			board.postInvalidate();
			if (!isMyTurn() && againstComputer){
				startAiMove();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Rows 0-3 hold side 1 and rows 6-9 the mirrored side 0 set.
	 */
	public final void placePieces() {
		pieces[0].init(this, 4, 0, DrawableIds.chess_b_jiang, 0, 1, 0);
		pieces[1].init(this, 3, 0, DrawableIds.chess_b_shi, 1, 1, 1); 
		pieces[2].init(this, 5, 0, DrawableIds.chess_b_shi, 1, 1, 2);
		pieces[3].init(this, 2, 0, DrawableIds.chess_b_xiang, 2, 1, 3);
		pieces[4].init(this, 6, 0, DrawableIds.chess_b_xiang, 2, 1, 4);
		pieces[5].init(this, 0, 0, DrawableIds.chess_b_ju, 3, 1, 5);
		pieces[6].init(this, 8, 0, DrawableIds.chess_b_ju, 3, 1, 6);
		pieces[7].init(this, 1, 0, DrawableIds.chess_b_ma, 4, 1, 7);
		pieces[8].init(this, 7, 0, DrawableIds.chess_b_ma, 4, 1, 8);
		pieces[9].init(this, 1, 2, DrawableIds.chess_b_pao, 5, 1, 9);
		pieces[10].init(this, 7, 2, DrawableIds.chess_b_pao, 5, 1, 10);
		// Indices 11 to 15 land on columns 0, 2, 4, 6 and 8 of row 3.
		for(byte i=11; i < 16; i++){
			pieces[i].init(this, (i-11) * 2, 3, DrawableIds.chess_b_bing, 6, 1, i);
		}
		
		pieces[16].init(this, 4, 9, DrawableIds.chess_r_jiang, 0, 0, 16);
		pieces[17].init(this, 3, 9, DrawableIds.chess_r_shi, 1, 0, 17);
		pieces[18].init(this, 5, 9, DrawableIds.chess_r_shi, 1, 0, 18);
		pieces[19].init(this, 2, 9, DrawableIds.chess_r_xiang, 2, 0, 19);
		pieces[20].init(this, 6, 9, DrawableIds.chess_r_xiang, 2, 0, 20);
		pieces[21].init(this, 0, 9, DrawableIds.chess_r_ju, 3, 0, 21);
		pieces[22].init(this, 8, 9, DrawableIds.chess_r_ju, 3, 0, 22);
		pieces[23].init(this, 1, 9, DrawableIds.chess_r_ma, 4, 0, 23);
		pieces[24].init(this, 7, 9, DrawableIds.chess_r_ma, 4, 0, 24);
		pieces[25].init(this, 1, 7, DrawableIds.chess_r_pao, 5, 0, 25);
		pieces[26].init(this, 7, 7, DrawableIds.chess_r_pao, 5, 0, 26);
		for(byte i=27; i < 32; i++){
			pieces[i].init(this, (i-27) * 2, 6, DrawableIds.chess_r_bing, 6, 0, i);
		}
	}
	
	/**
	 * Touches only the pieces and the two histories; turn, result and the counters keep their
	 * values.
	 */
	public void reset(){
		placePieces();
		history.clear();
		layoutHistory.clear();
	}
	
	public int getOpponentSide(){
		return myColor == 0 ? 1 : 0;
	}
	
	public ArrayList<Point> legalTargets = new ArrayList<Point>();
	public ChessRemoteConfig config = null;
	public boolean isOwnPieceForSide(int turn, ChessPiece p){
		return turn == 0 && isRed(p) || turn == 1 && isBlack(p) ;
	}
	
	
	//collect all pieces that can be captured
	public boolean collectCaptures(ChessPiece from, ArrayList<Point> targets){
		targets.clear();
		boolean result = false;
		for (int i = 0; i < PIECE_COUNT; i++){
			if (pieces[i].getSide() == from.getSide() || !pieces[i].isOnBoard())
				continue;
			
			Point p = pieces[i].getPosition();
			if (from.tryMove(p, false)){
				targets.add(new Point(p.x, p.y));
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * moveInProgress blocks taps until refresher clears it. The board calls refresher when it has
	 * finished moving the piece.
	 */
	public void playMove(Point from, Point to, boolean animate){
		try {
			moveFrom = from;
			moveTo = to;
			animating = animate;
			moveInProgress = true;
			selected = null;
			targets = null;
			board.movePiece(from, to, refresher);
		} catch (Exception e) {
		}
	}
	
	/** result: 1 win, 2 lose, 3 draw */
	public void endGame(int result){
		this.result = result;
		if (result == 1){
			finished = true;
			resultPending = false;
			inputEnabled = false;
			
			if (againstComputer){
				int winTimes = GamePrefs.get().getWinTimes(level);
				winTimes++;
				GamePrefs.get().setWinTimes(level, winTimes);
				
				String newEventId = ChessPaths.statKey(level, true);
				if (newEventId != null)
					CheckersTracker.getInstance().logEvent(newEventId, null);
				
				int minTime = GamePrefs.get().getMinTime(level);
				// A first win sets the best time (0 means none yet); after that only a faster win
				// replaces it.
				if (minTime == 0 || usedTime < minTime)
					GamePrefs.get().setMinTime(level, usedTime);
							
				saveGameTime();
			}
		}else if (result == 2){
			finished = true;
			resultPending = false;
			inputEnabled = false;
			
			if (againstComputer){
				int lostTimes = GamePrefs.get().getLoseTimes(level);
				lostTimes++;			
				GamePrefs.get().setLoseTimes(level, lostTimes);
				
				saveGameTime();
			}
		}else{
			finished = true;
			inputEnabled = false;
			
			if (againstComputer){
				int drawTimes = GamePrefs.get().getDrawTimes(level);
				drawTimes++;
				GamePrefs.get().setDrawTimes(level, drawTimes);
			}
			
			saveGameTime();
		}
		
		board.syncHighlight();
	}
	
	/**
	 * Pops up to steps moves. Each mover returns to fromPos and any captured piece to toPos. The
	 * turn flips only when exactly one move was popped: two steps (player plus computer) keep the
	 * turn, but with a single recorded move, two steps pop one and flip it. Returns false when the
	 * game is finished or nothing was popped.
	 */
	public boolean undoSteps(int steps){
		if (finished)
			return false;
		int count = 0;
		while (steps > 0){
			int cnt = getHistorySize();
			if (cnt > 0){
				MoveRecord record = history.remove(history.size() - 1);			
				if (layoutHistory.size() > 0)
					layoutHistory.remove(layoutHistory.size() - 1);	
				ChessPiece p = pieces[record.fromIndex];
				ChessPiece p2 = record.toIndex < 0 ? null : pieces[record.toIndex];
				p.setPosition(record.fromPos);
				if (p2 != null)
					p2.setPosition(record.toPos);
				count++;				
			}else
				break;
			steps--;
		}
	
		if (count == 0)
			return false;		
		
		if (count == 1)
			turn = turn == 1 ? 0 : 1;		
		
		finished = false;		
		selected = null;
		targets = null;		
		
		board.syncHighlight();
		board.postInvalidate();
		
		activity.refreshPlayers();
		
		if (!isMyTurn() && againstComputer){
			startAiMove();
		}
		return true;
	}
	
	/**
	 * Running average per level. Example: old average 100, 3 games counted, this game 130 → (130 +
	 * 2·100) / 3 = 110. An average that truncates to 0 is replaced by this game's time.
	 */
	public final void saveGameTime(){
		if (!againstComputer)
			return;
		
		int oldAvg = GamePrefs.get().getAvgTime(level);
		int times = GamePrefs.get().getTotalTimes(level);
		
		
		int avg =  0;
		if (times == 0){
			avg = this.usedTime;
		}else{
			avg = this.usedTime + (times - 1) * oldAvg;
			avg /= times;
			if (avg == 0)
				avg = this.usedTime;
		}
		GamePrefs.get().setAvgTime(level, avg);
		
		Bundle b = new Bundle();  
		b.putInt(getLevelName() + "_time", usedTime);			 
		try {
			CheckersTracker.getInstance().logEvent("gameTime", b);
		} catch (Exception e) {
		}
	}
	
	/**
	 * True once more than 10 moves are recorded.
	 */
	public boolean hasEnoughMoves(){
		return getHistorySize() > 10;
	}
	
	/**
	 * False when the side's king is off the board. Otherwise true if any on-board enemy piece
	 * reaches the king's cell.
	 */
	public boolean isInCheck(int side){
		ChessPiece p = findKing(side);
		if (p == null)
			return false;
		for (int i = 0; i < PIECE_COUNT; i++)
			if (pieces[i].getSide() != p.getSide() && pieces[i].isOnBoard() 
					&& pieces[i].tryMove(p.getPosition(), false)){
				return true;
			}
		return false;
	}

	
	public final boolean isHighlighted(Point pt){
		if (targets == null)
			return false;
		for(int i=0; i < targets.size(); i++){
			if (targets.get(i).equals(pt))
				return true;
		}
		return false;
	}
	
	/**
	 * The first tap on a piece of the side to move selects it and computes its legal moves;
	 * tapping the same cell again does nothing. A tap on a highlighted cell then plays the move.
	 * Opponent pieces are selectable only in two-player mode.
	 */
	public PointListener boardListener = new PointListener(){
		@Override
		public void onPointSelected(Point p){			
			if (moveInProgress || finished || !inputEnabled)
				return;
						
			if (replaying){
				return;
			}
			

			ChessPiece pieceOfSide = pieceAt(p);
			if ( pieceOfSide != null && (isMyTurn() && isOwnPieceForSide(myColor, pieceOfSide) 
					|| !isMyTurn() && !againstComputer && isOwnPieceForSide(getOpponentSide(), pieceOfSide) )){
				if (selected != null && selected.equals(p))
					return;
				selected = p;
				Log.e("EEE", "select pos:" + p.x + "," + p.y);
				targets = getLegalMoves(pieceOfSide);
				board.invalidate();
			}
						
			// The selected piece must still belong to the side to move before the move is handed
			// to playMove.
			if (selected != null && isHighlighted(p)){
				ChessPiece selectedPiece = pieceAt(selected);
				if (selectedPiece != null && (isMyTurn() && selectedPiece.getSide() == myColor
							|| !isMyTurn() && selectedPiece.getSide() == getOpponentSide()))
					playMove(selected, p, false);
				return;
			}
		}
	};

	public boolean isMyTurn(){
		return turn == myColor;
	}
	
	/**
	 * One record per move since the last capture or reset; refresher's repetition search reads it
	 * from the end.
	 */
	public ArrayList<LayoutRecord> layoutHistory = new ArrayList<LayoutRecord>();
	
	
	/**
	 * Scans every piece, including captured ones at (-1, -1), so only board cells should be
	 * passed.
	 */
	public ChessPiece pieceAt(int x, int y){
		for (int i = 0; i < pieces.length; i++){
			if (pieces[i].getPosition().x == x && pieces[i].getPosition().y == y)
				return pieces[i];
		}
		return null;
	}
	
	public ChessPiece pieceAt(Point p){
		for (int i = 0; i < pieces.length; i++){
			if (pieces[i].getPosition().equals(p))
				return pieces[i];
		}
		return null;
	}
	
	/**
	 * Tries each on-board piece of the side on all 90 cells. A tentative move is kept only if no
	 * enemy then reaches the king and isPathClear is false; both the mover and any captured piece
	 * are restored either way. Returns true at the first kept move.
	 */
	public boolean hasEscapeMove(int side){
		ChessPiece king = findKing(side);
		if (king == null)
			return false;
		
		Point to = new Point();
		
		for (int i = 0; i < pieces.length; i++){
			ChessPiece p = pieces[i];
			if (p.getSide() != side || !p.isOnBoard())
				continue;
			
			for (int x = 0; x < 9; x++){
				for (int y = 0; y < 10; y++){
					to.set(x, y);
					ChessPiece toPiece = pieceAt(to);
					if (!p.tryMove(to, true))
						continue;
					
					king = findKing(side);
					
					Point[] ret = findAttacker(king.getPosition(), side);
					if (ret != null || king.isPathClear()){
						p.restoreOrigin();
						if (toPiece != null)
							toPiece.restoreOrigin();
						continue;
					}
					p.restoreOrigin();
					if (toPiece != null)
						toPiece.restoreOrigin();
					return true;
				}
			}			
		}
		return false;
	}
	
	/**
	 * Same test for one piece, except it uses isInCheck for the mover's side. A new Point is
	 * allocated after each accepted cell because to is reused, and reusing it would make every
	 * entry the same object.
	 */
	public List<Point> getLegalMoves(ChessPiece source){
		List<Point> moves = new ArrayList<Point>();
		Point to = new Point();
		for (int x = 0; x < 9; x++){
			for (int y = 0; y < 10; y++){
				to.set(x, y);
				ChessPiece toPiece = pieceAt(to);
				if (!source.tryMove(to, true))
					continue;
				
				if (isInCheck(source.getSide()) || source.isPathClear()){
					source.restoreOrigin();
					if (toPiece != null)
						toPiece.restoreOrigin();
					continue;
				}
				source.restoreOrigin();
				if (toPiece != null)
					toPiece.restoreOrigin();
				
				moves.add(to);				
				to = new Point();
			}
		}
		return moves;
	}
	
	/**
	 * The first on-board piece of kind 0 for the side, or null once it has been captured.
	 */
	public ChessPiece findKing(int side){
		for (int i = 0; i < PIECE_COUNT; i++){
			ChessPiece p = pieces[i];
			if (p.kind != 0 || p.getSide() != side || !pieces[i].isOnBoard())
				continue;
			return pieces[i];
		}
		return null;
	}
	
	public int getHistorySize(){
		return this.history.size();
	}
	
	
		
	/**
	 * use UCCI to get best move
	 */
	public Point[] searchBestMove(int side, boolean byDepth, int[] status){		
		if (status != null)
			status[0] = 0;
		
		ChessPiece king = findKing(side == 0 ? 1 : 0);
		Point[] checkerPiece = findAttacker(king.getPosition(), king.getSide());
		if (checkerPiece != null)
			return checkerPiece;
		
		NativeChessGames.ucciInterruptCmd(0);
		NativeChessGames.ucciSetCommand(toFen(side));
		String ret;
		// Time mode is used with no config, or for a normal search when config asks for time. A
		// hint search (byDepth) always uses depth, raised to the hint level when that is deeper.
		if (config == null || (!byDepth && config.isSearchByTime())){
			int time = getTimeLimit(level);
			ret = NativeChessGames.ucciSetCommand("go time " + time + " increment 0");
		}else{
			int depth = getSearchDepth(level);
			if (byDepth){
				int hintDepth = GamePrefs.get().getHintLevel();
				if (depth < hintDepth)
					depth = hintDepth;
			}			
			ret = NativeChessGames.ucciSetCommand("go depth " + depth);
		}
		
		
		Log.e("EEE", "ucciEngine ret: " + ret);
		
		if (ret == null){
			if (status != null)
				status[0] = 1;
			return null;
		}
		if (ret.indexOf("resign") >= 0){
			if (status != null)
				status[0] = 1;
			return null;
		}else if (ret.indexOf("nobestmove") >= 0){
			if (status != null)
				status[0] = 2;
			return null;
		}else if (ret.indexOf("bestmove") >= 0){
			Point[] move = new Point[]{new Point(), new Point()};			
			// Takes the four characters after "bestmove ". Example "h2e2": from x=7, y=9-2=7, to
			// x=4, y=7. Files count from 'a' and ranks are flipped into board rows.
			String s = ret.substring(9, 13).toLowerCase();
			move[0].x = (s.charAt(0) - 'a');
			move[0].y = (9 - (s.charAt(1) - '0'));
			move[1].x = (s.charAt(2) - 'a');
			move[1].y = (9 - (s.charAt(3) - '0'));
			return move;
		}
		
		if (status != null)
			status[0] = 1;
		return null;
	}
	
	/**
	 * Appends the layouts of len records going backwards from end, so end-len+1 must not be below
	 * 0; refresher's loop bound ensures this. The conditions flags start true and are cleared by
	 * the first record at that offset parity that lacks check or capture.
	 */
	public final String buildLayoutKey(int end, int len, boolean[] conditions){
		StringBuilder sb = new StringBuilder();	
		
		if (conditions != null){
			conditions[3] = true;
			conditions[2] = true;
			conditions[1] = true;
			conditions[0] = true;
		}
		for (int i = 0; i < len; i++){
			LayoutRecord lr = layoutHistory.get(end - i);
			sb.append(lr.layout);
			if (conditions != null){
				if (!lr.isCheck){
					if (i % 2 == 0)
						conditions[0] = false;
					else
						conditions[1] = false;
				}
				if (!lr.isEat){
					if (i % 2 == 0)
						conditions[2] = false;
					else
						conditions[3] = false;
				}
			}
		}
		return sb.toString();
	}
	
	public ChessPiece[] getPieces(){
		return pieces;
	}
	
	/**
	 * Cells where capturing or blocking would stop a check from the piece at (col, row). Kind 6
	 * gives only its own cell. Kind 5 and kind 3 give their own cell plus the empty cells between
	 * it and the king on their shared line; kinds other than 3-6 give null.
	 */
	public final Point[] getPathPoints(int col, int row, ChessPiece king){
		int type = pieceAt(col, row).kind;
		Point[] path = null;
		if (type == 6){
			return new Point[]{new Point(col, row)};
		}else if (type == 4){
			// Example: a kind 4 checker at (3,2) with the king at (5,3) gives (3,2) and (4,2), the
			// cell beside the checker toward the king on the axis where they are two apart.
			path = new Point[2];			
			path[0] = new Point(col, row);
			if (king.getPosition().x - col == 2){
				path[1] = new Point(col + 1, row);
			}else if (col - king.getPosition().x == 2){
				path[1] = new Point(col - 1, row);
			}else if (king.getPosition().y - row == 2){
				path[1] = new Point(col, row + 1);
			}else if (row - king.getPosition().y == 2){
				path[1] = new Point(col, row - 1);
			}
		}else if (type == 5  || type == 3){
			// Ten slots are enough, because at most eight cells lie between two cells of one
			// column.
			Point[] tmpPath = new Point[10];
			int count = 0;
			
			if (col == king.getPosition().x){
				int st = row < king.getPosition().y ? row : king.getPosition().y;
				int en = row < king.getPosition().y ? king.getPosition().y : row;
				for (int i=st + 1; i < en; i++){
					if (pieceAt(col, i) == null){
						tmpPath[count] = new Point(col, i);
						count++;
					}
				}
			}else{
				int st = col < king.getPosition().x ? col : king.getPosition().x;
				int en = col < king.getPosition().x ? king.getPosition().x : col;
				for (int i=st + 1; i < en; i++){
					if (pieceAt(i, row) == null){
						tmpPath[count] = new Point(i, row);
						count++;
					}
				}
			}
			path = new Point[count+1];
			path[0] = new Point(col, row);
			// copy the free cells behind the checker's own cell
			for (int k = 0; k < count;){
				// Java evaluates ++k before tmpPath[k-1], so path[k] receives tmpPath[k-1]; with
				// count 2, path[1] and path[2] get tmpPath[0] and tmpPath[1].
				path[++k] = tmpPath[k-1];
			}
		}else{
			return null;
		}
		return path;
	}
	
	/**
	 * Tries three remedies in order and returns true at the first that works: stepping the king,
	 * capturing or blocking on the path cells, and, for a kind 5 checker, moving an own piece off
	 * the line between checker and king. Every tentative move is undone with restoreOrigin before
	 * the method returns.
	 */
	public final boolean canResolveCheck(ChessPiece checker, ChessPiece king){
		
		int oppo_side = king.getSide();
		int col = 0, row = 0;
		//try hide king
		for (int k = 0; k < 4; k++){
			if (k == 0){
				col = king.getPosition().x - 1;
				row = king.getPosition().y;
			}else if (k == 1){
				col = king.getPosition().x + 1;
				row = king.getPosition().y;
			}else if (k == 2){
				col = king.getPosition().x;
				row = king.getPosition().y - 1;
			}else if (k == 3){
				col = king.getPosition().x;
				row = king.getPosition().y + 1;
			}
			// Admits columns 3-5 and, by the row tests, rows 0-2, 5 and 7-9.
			if (col >= 3 && col <= 5 && row >= 0 && (row <= 2 || row >= 5) && (row <= 9) && (row <= 5 || row >= 7)){
				Point p = new Point(col, row);
				ChessPiece pieceAt = pieceAt(p);
				
				if (!king.tryMove(p, true)){
					continue;
				}
				
				if (!king.isPathClear()){
					// oppo_side holds the king's own side, and findAttacker skips that side, so
					// null means no enemy reaches the new cell.
					Point[] point = findAttacker(p, oppo_side);
					king.restoreOrigin();
					if (pieceAt != null)
						pieceAt.restoreOrigin();
					if (point == null)
						return true;
				}else{
					king.restoreOrigin();
					if (pieceAt != null)
						pieceAt.restoreOrigin();
				}
			}
		}
		
		// When the checker's kind has no path, only the king step could have helped, so the method
		// returns false.
		Point[] path = getPathPoints(checker.getPosition().x, checker.getPosition().y, king);
		if (path == null){
			return false;
		}
		
		//try capturing or blocking the checker
		for (int i = 0; i < pieces.length; i++){
			if (pieces[i] == king || pieces[i].getSide() != king.getSide() || !pieces[i].isOnBoard()){
				continue;
			}
			
			for (int j = 0; j < path.length; j++){
				ChessPiece pto = pieces[i];
				ChessPiece target = pieceAt(path[j]);
				if (pto != null && pto.tryMove(path[j], true)){
					Point[] ret = findAttacker(king.getPosition(), oppo_side);
					pto.restoreOrigin();
					if (target != null)
						target.restoreOrigin();
					if (ret == null)
						return true;
				}
			}
		}
		
		//try moving the cannon's screen piece away
		if (checker.kind == 5){
			int st, en;
			if (checker.getPosition().x == king.getPosition().x){
				if (checker.getPosition().y < king.getPosition().y){
					st = checker.getPosition().y + 1;
					en = king.getPosition().y - 1;
				}else{
					st = king.getPosition().y + 1;
					en = checker.getPosition().y - 1;
				}
				
				for (int i = st; i <= en; i++){
					ChessPiece p = pieceAt(king.getPosition().x, i);
					if (p == null || p.getSide() != king.getSide()){
						continue;
					}
					List<Point> moves = getLegalMoves(p);
					for (Point pt : moves){
						// Moves that stay on the shared column keep the piece between the checker
						// and the king, so they are skipped.
						if (pt.x == king.getPosition().x){
							continue;
						}
						ChessPiece target = pieceAt(pt);
						p.tryMove(pt, true);
						if (!king.isPathClear()){
							p.restoreOrigin();
							if (target != null)
								target.restoreOrigin();
							return true;
						}
						p.restoreOrigin();
						if (target != null)
							target.restoreOrigin();
					}
				}
			}else if (checker.getPosition().y == king.getPosition().y){
				if (checker.getPosition().x < king.getPosition().x){
					st = checker.getPosition().x + 1;
					en = king.getPosition().x - 1;
				}else{
					st = king.getPosition().x + 1;
					en = checker.getPosition().x - 1;
				}
				
				for (int i = st; i <= en; i++){
					ChessPiece p = pieceAt(i, king.getPosition().y);
					if (p == null || p.getSide() != king.getSide()){
						continue;
					}
					List<Point> moves = getLegalMoves(p);
					for (Point pt : moves){
						if (pt.y == king.getPosition().y){
							continue;
						}
						ChessPiece target = pieceAt(pt);
						p.tryMove(pt, true);
						if (!king.isPathClear()){
							p.restoreOrigin();
							if (target != null)
								target.restoreOrigin();
							return true;
						}
						p.restoreOrigin();
						if (target != null)
							target.restoreOrigin();
					}
				}
			}
		}
			
		return false;
	}
	
	/**
	 * Returns the attacker's cell and kingCell in the same two-point shape as an engine move, so
	 * searchBestMove can return a king capture directly.
	 */
	public final Point[] findAttacker(Point kingCell, int side){
		for (int i = 0; i < pieces.length; i++){
			if (pieces[i].getSide() == side || !pieces[i].isOnBoard())
				continue;
			if (pieces[i].tryMove(kingCell, false)){
				Point[] ret = new Point[]{new Point(), kingCell};
				ret[0].x = pieces[i].getPosition().x;
				ret[0].y = pieces[i].getPosition().y;
				return ret;
			}
		}
		return null;
	}
	
	/**
	 * True when no enemy piece gives check, or when canResolveCheck succeeds for every one that
	 * does. False when the king is gone.
	 */
	public final boolean allChecksResolvable(int side){
		ChessPiece king = findKing(side);
		if (king == null){
			return false;
		}
		for (int k = 0; k < pieces.length; k++){
			if (pieces[k].getSide() == king.getSide() || !pieces[k].isOnBoard()){
				continue;
			}
			
			if (pieces[k].tryMove(king.getPosition(), false)){
				if (!canResolveCheck(pieces[k], king)){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Remote config wins. The defaults are depths 3, 5, 7 and 9 for levels 1-4, and 3 for any
	 * other level.
	 */
	public final int getSearchDepth(int level){
		if (config != null){
			return config.getSearchDepth(level);
		}
		
		if (level == 1){
			return 3;
		}else if (level == 2){
			return 5;
		}else if (level == 3){
			return 7;
		}
		
		if (level == 4){
			return 9;
		}
	
		return 3;
	}
	
	/**
	 * A config value is multiplied by 20. The defaults are 20000, 30000, 70000 and 100000 for
	 * levels 1-4, and 20000 otherwise.
	 */
	public final int getTimeLimit(int level){
		if (config != null){
			return config.getSearchTime(level) * 20;
		}
		
		if (level == 1){
			return 20000;
		}else if (level == 2){
			return 30000;
		}else if (level == 3){
			return 70000;
		}
		if (level == 4){
			return 100000;
		}
		return 20000;
	}
	
	/**
	 * Used to build the "_time" event key in saveGameTime, e.g. "easy_time".
	 */
	public final String getLevelName(){
	
		if (level == 1){
			return "easy";
		}else if (level == 2){
			return "medium";
		}else if (level == 3){
			return "hard";
		}
		if (level == 4){
			return "expert";
		}
		if (level == 100){
			return "people";
		}
		return "easy";
	}
	
	/**
	 * Starts again from the initial layout and applies moves 0..historyIndex by cell, so
	 * historyIndex must be below history.size(). Returns whether the last applied move captured a
	 * piece, or false when not replaying.
	 */
	public boolean replayHistory(){		
		if (replaying){
			boolean hasEat = false;
			placePieces();
			for (int i=0; i <= historyIndex; i++){	
				MoveRecord r = history.get(i);
				ChessPiece p1 = pieceAt(r.fromPos);
				ChessPiece p2 = pieceAt(r.toPos);				
				p1.setPosition(r.toPos);
				if (p2 != null){
					p2.placeAt(-1, -1);
					hasEat = true;
				}else
					hasEat = false;					
			}
			
			return hasEat;
		}
		return false;
	}
	
	/**
	 * The computer always plays the side opposite myColor. It is searched on a new thread so the
	 * caller returns at once, and a successful reply is played through playMove from that thread.
	 */
	public void startAiMove(){
		final int[] status = new int[1];
		new Thread(){
			@Override
			public void run(){
				if (level == 4){
					activity.showThinkingDelayed();
				}
				long st = System.currentTimeMillis();
				Point[] ret = searchBestMove(getOpponentSide(), false, status);
				st = System.currentTimeMillis() - st;
				// Waits out any time left under 400 ms, so even an instant reply takes at least
				// that long to appear.
				if (st < 400){
					FileStore.sleep(400 - st);
				}
				
				if (level == 4){
					activity.hideThinking();
				}
				
				if (ret == null){
					// With no move returned while the computer's side is not mated, status 1
					// (resign or failure) counts as a win for the local player and status 2 as a
					// draw followed by a restart. A mated computer side is also a win.
					if (allChecksResolvable(getOpponentSide()) && hasEscapeMove(getOpponentSide())){
						if (status[0] == 1){
							endGame(1);
							activity.handler.post(new Runnable() {
								@Override
								public void run() {
									ChessActivity.grantDiamonds(activity, ResUtils.getString(StringIds.lib_wins), 1, true);
								}
							});
							activity.endGame();
						}else if (status[0] == 2){
							endGame(3);
							activity.handler.post(new Runnable() {
								
								@Override
								public void run() {
									activity.restartGame();
								}
							});
						}
						return;
					}
					endGame(1);
					activity.handler.post(new Runnable() {
						@Override
						public void run() {
							ChessActivity.grantDiamonds(activity, ResUtils.getString(StringIds.lib_wins), 1, true);
						}
					});
					activity.endGame();
					return;
				}else{
					playMove(ret[0], ret[1], false);
				}
			}
		}.start();
	}
	
	
	/**
	 * 3 gives the draw text and 1 the win text for the local player's side; every other value,
	 * including 0, gives the loss text.
	 */
	public String getResultText(){
		if (result == 3){
			return ResUtils.getString(StringIds.lib_draws);
		}
		return (result == 1) ? 
				ResUtils.getString(myColor == 0 ? StringIds.lib_r_win : StringIds.lib_b_win) 
				: ResUtils.getString(myColor == 0 ? StringIds.lib_r_lose : StringIds.lib_b_lose);
	}
	
	
	/**
	 * Rows 0-9 are written from the top, runs of empty cells become digits, e.g. an empty row
	 * becomes "9", and rows are split by '/'. 'b' marks side 1 to move and 'w' side 0. The
	 * "position fen " prefix lets the same string go straight to the engine and into layout
	 * records.
	 */
	public final String toFen(int side){
		StringBuilder builder = new StringBuilder();
		builder.append("position fen ");
		
		for (int row = 0; row < 10; row++){
			int con = 0;
			for (int col = 0; col < 9; col++){
				ChessPiece p = pieceAt(col, row);
				if (p == null){
					con++;
				}else{
					if (con != 0){
						builder.append(con);
						con = 0;
					}
					builder.append(p.symbol);
				}
			}
			if (con != 0) builder.append(con);
			if (row != 9) builder.append('/');
		}
		
		builder.append(' ');
		if (1 == side){
			builder.append("b - - 0 1 ");
		}else{
			builder.append("w - - 0 1 ");
		}
		
		return builder.toString();
	}
}
