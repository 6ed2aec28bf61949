package chess.game;

import android.graphics.Point;

/**
 * Chess piece，包含了目前为止所有走法的合法性判断。
 * Kinds: 0 king, 1 advisor, 2 elephant, 3 rook, 4 knight, 5 cannon, 6 pawn.
 */
public class ChessPiece {

    /**
     * Kind 7 marks a piece that has not been initialised. init sets the real kind.
     */
    public int kind = 7;
    /**
     * x runs 0 to 8 and y runs 0 to 9. Side 0 keeps its elephants on y 5 to 9 and advances pawns
     * toward y 0; side 1 does the reverse.
     */
    public Point position = new Point();
    /**
     * Only one previous position is kept, and each saveOrigin overwrites it.
     */
    public Point origin = new Point();
    /* Symbol of the piece: upper case for side 0, lower case for side 1. */
    public char symbol = '0';
    public ChessGame game = null;
    public int side;

    public int value;
    public int index;

    public void saveOrigin() {
        origin.x = position.x;
        origin.y = position.y;
    }

    /*
        * Whether the two kings face each other on the same file with no piece between them.
        */
    public boolean isPathClear() {
        // Both kings must be on the board, since the result of findKing is used directly. Returns
        // true when the kings share a file with nothing between them.
        ChessPiece k1 = game.findKing(0), k2 = game.findKing(1);
        Point p1 = k1.getPosition(), p2 = k2.getPosition();
        if (p1.x != p2.x) return false;

        int y1 = p1.y < p2.y ? p1.y : p2.y;
        int y2 = p1.y < p2.y ? p2.y : p1.y;
        // Only the squares strictly between the two kings are scanned.
        for (int i = y1 + 1; i < y2; i++) {
            ChessPiece p = game.pieceAt(p1.x, i);
            if (p != null) {
                return false;
            }
        }
        return true;
    }

    /*
        * Pawn: one step forward, or one step sideways after crossing the river.
    */
    public final boolean canMovePawn(Point to) {
        // Diagonal moves are rejected here. A zero move fails the deltaX test below.
        if (to.x != position.x && to.y != position.y) {
            return false;
        }

        if (to.y == position.y) // Move along X-axis.
        {
            int deltaX = Math.abs(to.x - position.x);
            if (deltaX != 1) return false;
            // Sideways moves need the pawn to be across the river: side 0 at y 0 to 4, side 1 at y
            // 5 to 9.
            if (side == 0 && position.y > 4) return false;
            if (side == 1 && position.y < 5) return false;
        } else { // Move along Y-asix.
            // The pawn moves exactly one step forward and never backward. Side 0 decreases y and
            // side 1 increases it.
            if (side == 0 &&
                    position.y - to.y != 1) return false;
            if (side == 1 &&
                    to.y - position.y != 1) return false;
        }
        return true;
    }

    /**
     * Calculate how many pieces there are between the two endpoints.
     *
     * @param base// Index of fixed axis
     * @param from// The coordinates of the first endpoint
     * @param to// The coordinates of the second endpoint
     */
    public final int countPiecesInRow(int base, int from, int to) {
        // x stays fixed at base and y is scanned with both ends excluded, so from 2 to 6 checks y
        // 3, 4 and 5. The ends may come in either order, and equal or adjacent ends give 0.
        int cnt = 0;
        int start = (to > from ? from + 1 : to + 1);
        int end = (to > from ? to : from);
        for (int i = start; i < end; i++) {
            ChessPiece p = game.pieceAt(base, i);
            if (p != null) cnt++;
        }
        return cnt;
    }

    /**
     * Calculate how many pieces there are between the two endpoints.
     *
     * @param base// Index of fixed axis
     * @param from// The coordinates of the first endpoint
     * @param to// The coordinates of the second endpoint
     */
    public final int countPiecesInColumn(int base, int from, int to) {
        // y stays fixed at base and x is scanned with both ends excluded.
        int cnt = 0;
        int start = (to > from ? from + 1 : to + 1);
        int end = (to > from ? to : from);
        for (int i = start; i < end; i++) {
            ChessPiece p = game.pieceAt(i, base);
            if (p != null) cnt++;
        }
        return cnt;
    }

    /*
        * Straight movement with no piece in between.
        */
    public final boolean canMoveRook(Point to) {
        // Only the squares in between must be empty. tryMove checks whether the target holds an
        // own piece.
        if (to.x == position.x &&
                0 == countPiecesInRow(to.x, position.y, to.y)) {
            return true;
        }
        if (to.y == position.y &&
                0 == countPiecesInColumn(to.y, position.x, to.x)) {
            return true;
        }
        return false;
    }

    /*
        * Movement in the palace.
        */
    public final boolean canMoveKing(Point to) {
        /*
                 * Moving in the King palace
                 */
        if (to.x < 3 || to.x > 5) {
            return false;
        }
        // Palace rows are y 0 to 2 and y 7 to 9, with x 3 to 5. Either palace passes this test.
        if (to.y > 2 && to.y < 7) {
            return false;
        }

        // The king moves exactly one orthogonal step.
        return Math.abs(to.x - position.x) +
                Math.abs(to.y - position.y) == 1;
    }

    /*
    * Knight: one step straight and one step diagonally.
    */
    public final boolean canMoveHorse(Point to) {
        // Both offsets must be nonzero and sum to 3 in size, which leaves the eight (1,2) and
        // (2,1) jumps.
        if (to.x == position.x || to.y == position.y) return false;

        int dx = to.x - position.x;
        int dy = to.y - position.y;
        if (Math.abs(dx) + Math.abs(dy) != 3) return false;

        /*
                  * The knight is blocked by a piece next to it in the direction of its long step.
                  */
        if (dx != 1 && dx != -1) {
            // The blocking square is the neighbour along the two-step leg. For dx = 2, dy = 1 it
            // is (x + 1, y).
            if (dx > 0 && game.pieceAt(position.x + 1, position.y) != null) {
                return false;
            } else if (dx < 0 && game.pieceAt(position.x - 1, position.y) != null) {
                return false;
            }
        } else if (dy > 0 && game.pieceAt(position.x, position.y + 1) != null) {
            return false;
        } else if (dy < 0 && game.pieceAt(position.x, position.y - 1) != null) {
            return false;
        }
        return true;
    }

    /*
    * Cannon: moves like a rook, captures by jumping over exactly one piece.
    */
    public final boolean canMoveCannon(Point to) {
        // A plain move needs a clear path and an empty target. A capture needs exactly one piece
        // in between and an occupied target, whose side tryMove checks.
        if (to.x == position.x) // Same row.
        {
            int colSpace = countPiecesInRow(to.x, position.y, to.y);
            if (colSpace == 0 && game.pieceAt(to.x, to.y) == null) {
                return true; // move to empty position directly.
            }
            if (colSpace == 1 && game.pieceAt(to.x, to.y) != null) {
                return true; // Capture by jumping over one piece.
            }
        } else if (to.y == position.y) {
            int colSpace = countPiecesInColumn(to.y, position.x, to.x);
            if (colSpace == 0 && game.pieceAt(to.x, to.y) == null) {
                return true;
            }
            if (colSpace == 1 && game.pieceAt(to.x, to.y) != null) {
                return true;
            }
        }
        return false;
    }

    public final boolean canMoveElephant(Point to) {
        // Elephants stand only on even x.
        if (to.x % 2 != 0) {
            return false;
        }

        if (side == 0 && to.y < 5) {
            return false; // Cannot cross the river
        }

        if (side == 1 && to.y > 4) {
            return false; // Cannot cross the river
        }

        // The elephant moves exactly two squares diagonally. From (2, 9) to (4, 7) the eye is (3,
        // 8), and it must be empty.
        if (Math.abs(to.x - position.x) != 2 ||
                Math.abs(to.y - position.y) != 2) {
            return false;
        }

        // Check 象眼
        return game.pieceAt((to.x + position.x) / 2,
                (to.y + position.y) / 2) == null;
    }

    public final boolean canMoveAdvisor(Point to) {
        // The advisor uses the same palace squares as the king and moves one diagonal step.
        if (to.x < 3 || to.x > 5) {
            return false;
        }
        if (to.y > 2 && to.y < 7) {
            return false;
        }

        return Math.abs(to.x - position.x) == 1 &&
                Math.abs(to.y - position.y) == 1;
    }

    /*
        * Whether the move follows the rules of the piece's kind and
        * does not leave the two kings facing each other.
    */
    public final boolean canMove(Point to) {
        // An unknown kind yields false.
        boolean r = false;
        if (kind == 6) {
            r = canMovePawn(to);
        } else if (kind == 4) {
            r = canMoveHorse(to);
        } else if (kind == 5) {
            r = canMoveCannon(to);
        } else if (kind == 3) {
            r = canMoveRook(to);
        } else if (kind == 2) {
            r = canMoveElephant(to);
        } else if (kind == 1) {
            r = canMoveAdvisor(to);
        } else if (kind == 0) {
            r = canMoveKing(to);
        }

        if (r) {
            // The kings test reads the positions after the move. Taking a king always counts, so
            // a piece held between the kings still gives check.
            ChessPiece p = game.pieceAt(to);
            if (p != null && p.kind == 0) return true;
            int x = position.x, y = position.y;
            placeAt(to.x, to.y);
            r = isPathClear() == false;
            placeAt(x, y);
        }

        return r;
    }


    public int getSide() {
        return side;
    }

    /**
     * Origin starts equal to position, so restoreOrigin before any move changes nothing.
     */
    public void init(ChessGame game, int x, int y, int value, int kind, int side, int index) {
        this.game = game;

        this.symbol = symbolOf(kind, side);
        position.x = x;
        position.y = y;

        origin.x = x;
        origin.y = y;

        this.kind = kind;
        this.side = side;
        this.value = value;
        this.index = index;
    }

    public void setPosition(Point p) {
        position.x = p.x;
        position.y = p.y;
    }

    public void placeAt(int x, int y) {
        position.x = x;
        position.y = y;
    }

    public Point getPosition() {
        // Returns the live Point, so changing it moves the piece.
        return position;
    }

    /**
     * Symbols are K king, A advisor, B elephant, R rook, N knight, C cannon and P pawn. Side 1
     * uses lower case, and an unknown kind gives '0'.
     */
    public final char symbolOf(int kind, int side) {
        if (side == 0) {
            if (kind == 0) {
                return 'K';
            } else if (kind == 3) {
                return 'R';
            } else if (kind == 4) {
                return 'N';
            } else if (kind == 5) {
                return 'C';
            } else if (kind == 1) {
                return 'A';
            } else if (kind == 2) {
                return 'B';
            } else if (kind == 6) {
                return 'P';
            }
        } else {
            if (kind == 0) {
                return 'k';
            } else if (kind == 3) {
                return 'r';
            } else if (kind == 4) {
                return 'n';
            } else if (kind == 5) {
                return 'c';
            } else if (kind == 1) {
                return 'a';
            } else if (kind == 2) {
                return 'b';
            } else if (kind == 6) {
                return 'p';
            }
        }
        return '0';
    }

    public int getOpponentSide() {
        return side == 0 ? 1 : 0;
    }

    /**
     * Tries to move the piece, capturing an opposing piece on the target.
     *
     * @param to// The target position
     * @param doMove// whether to do real move
     * @return successful or failed.
     */

    public boolean tryMove(Point to, boolean doMove) {
        ChessPiece p = game.pieceAt(to);
        // Landing on an own piece is refused before the kind rules run.
        if (p != null && p.getSide() == this.side) {
            return false;
        }

        if (!canMove(to)) {
            return false;
        }

        // With doMove false the move is only tested and nothing changes.
        if (doMove) {
            saveOrigin();
            position.x = to.x;
            position.y = to.y;

            if (p != null) {
                p.saveOrigin();
                // A captured piece is parked at (-1, -1), which isOnBoard reports as off the
                // board. Undoing the move needs restoreOrigin on both pieces.
                p.placeAt(-1, -1);
            }
        }
        return true;
    }

    public boolean isOnBoard() {

        // Only x is checked, and a capture sets it to -1.
        return position.x >= 0;
    }

    public int getValue() {
        return value;
    }

    public void restoreOrigin() {
        position.x = origin.x;
        position.y = origin.y;
    }
}
