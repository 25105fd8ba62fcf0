package elterex;

/**
 * Holds the value that each variable was bound to by a match: after [αback] matched a sound with
 * -back, α stands for - and −α for +.
 */
public class MatchReport {
	char[] bound;

	public MatchReport() {
		bound = new char[Symbol.Variables.length];
		for (int i = 0; i < bound.length; i++) {
			bound[i] = '0';
		}
	}
	/**
	 * Binds the variable on its first use; after that, true only when the value agrees with the
	 * binding. Only + and - can be bound.
	 */
	boolean bind(char variable, char value) {
		if (value != '+' && value != '-') return false;
		char own = valueOf(variable);
		if (own == '0') {
			int i = index(variable);
			bound[i] = (variable == Symbol.Variables[i]) ? value : opposite(value);
			return true;
		}
		return own == value;
	}
	/**
	 * The value the variable stands for, or '0' while it is unbound.
	 */
	char valueOf(char variable) {
		int i = index(variable);
		if (variable == Symbol.Variables[i] || bound[i] == '0') return bound[i];
		return opposite(bound[i]);
	}
	static int index(char variable) {
		for (int i = 0; i < Symbol.Variables.length; i++) {
			if (variable == Symbol.Variables[i] || variable == Symbol.nonVariables[i]) return i;
		}
		return -1;
	}
	static char opposite(char value) {
		return value == '+' ? '-' : '+';
	}
}
