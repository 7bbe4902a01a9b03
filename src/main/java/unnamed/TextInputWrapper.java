/*
 * Wraps another text block as a text field that is always editable. Text and caret set here are
 * pushed to the target, and when the target is a field, the target decides whether text is
 * accepted.
 */
package unnamed;

final class TextInputWrapper extends TextField {

    TextInputWrapper(TextBlock target) {
      this.target = target;
    }

    public final boolean isEditable() {
      return true;
    }

    public final String getTypeName() {
      return "VKBTextInput";
    }

    /**
     * The caret is moved to the end first, so the target receives the text and then that same end
     * position.
     */
    public final void commitText() {
      super.commitText();
      target.setText(getText());
      if (target instanceof TextField) {
        ((TextField) target).setCaret(getCaretPosition());
      }
    }

    public final void setCaret(int position) {
	  super.setCaret(position);
      if (target != null && target.getText().length() >= position) {
        if (target instanceof TextField) {
          ((TextField) target).setCaret(position);
        }
      }
    }

    public final void setText(String text) {
      super.setText(text);
      if (target != null) {
        target.setText(text);
      }
    }

    public final boolean acceptsText(String s) {
      if (target instanceof TextField) {
        return ((TextField) target).acceptsText(s);
      }
      return true;
    }

    private TextBlock target;
}
