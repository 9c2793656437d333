// Run by the plugin's integration test in the cloned example: checks what compile, test and
// optimize wrote.
def classes = new File(basedir, 'web/target/classes')

assert new File(classes, 'js/data.js').text == 'define({"name": "mavenjs"});\n'

assert new File(basedir, 'build.log').text.contains('1 specs, 0 failures')

def app = new File(classes, 'js/app.js').text
['greeting', 'data', 'app'].each { assert app.contains("define(\"$it\"") }

def style = new File(classes, 'css/style.css').text
assert !style.contains('@import') && style.contains('margin: 0') && style.contains('color: navy')
